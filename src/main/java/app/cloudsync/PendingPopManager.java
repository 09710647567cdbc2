/*
 * Thread-safe singleton listing pop item keys in insertion order, where only keys added with
 * STATE_ACTIVE are stored. Adding any other state removes the key instead. Each add reports the
 * new count to PopItemNotifier, and an absent key reads as state 2.
 */
package app.cloudsync;

import com.torbedor.iReader.ui.extension.pop.item.PopItemNotifier;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public final class PendingPopManager {

    public static final byte STATE_ACTIVE = 1;
    public static final byte STATE_PENDING = 2;
    public static final byte STATE_DONE = 3;


    /**
     * Holds only active keys. Their order is the order of their latest active add.
     */
    private LinkedHashMap<String, Integer> pendingMap;
    private static PendingPopManager instance = null;


    private PendingPopManager() {
        pendingMap = new LinkedHashMap<String, Integer>();

    }


    class PopKeys {
        final static String CLASS_TYPE_KEY = "classType";
        final static String CLASS_NAME_KEY = "className";
    }


    /**
     * 清空pending队列
     */
    public synchronized void clear() {
        if (pendingMap != null) {
            pendingMap.clear();
        }
    }

    /**
     * Removing before putting moves a re-added key to the end of the order. The state must not be
     * null, since comparing it with the byte unboxes it. Observers are notified even when the
     * count is unchanged.
     */
    public synchronized void add(String key, Integer state) {
        if (pendingMap.containsKey(key)) {
            pendingMap.remove(key);
        }

        if (state == STATE_ACTIVE) {
            pendingMap.put(key, state);
        }

        PopItemNotifier.getInstance().notifyObservers(pendingMap.size());
    }


    public synchronized void remove(String key) {
        if (pendingMap.containsKey(key)) {
            pendingMap.remove(key);
        }
    }


    public synchronized int getState(String key) {
        // An absent key returns 2, the value of STATE_PENDING. A stored key returns 1.
        return pendingMap.containsKey(key) ? pendingMap.get(key) : 2;
    }

    public synchronized Set<String> getKeys() {
        // Returns null rather than an empty set when nothing is pending. A non-null result is a
        // snapshot of the keys in insertion order.
        return pendingMap.isEmpty() ? null : new LinkedHashSet<String>(pendingMap.keySet());
    }

    public synchronized boolean hasPending() {
        return pendingMap.size() > 0;
    }

    public synchronized int size() {
        return pendingMap.size();
    }

    /**
     * The class lock is taken on every call, not just the first.
     */
    public static PendingPopManager getInstance()   {
        synchronized (PendingPopManager.class) {

            if (instance == null) {
                instance = new PendingPopManager();
            }
        }

        return instance;
    }

}
