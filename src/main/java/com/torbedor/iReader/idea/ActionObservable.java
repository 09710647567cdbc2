/*
 * Delivers Intents in-process to ActionReceiver objects that are registered with an IntentFilter,
 * without going through the Android system. Receivers are held through WeakReference keys mapped
 * to their filters, so a receiver with no other reference stops receiving broadcasts. Register,
 * unregister and both send methods all lock the same map, so receiver callbacks run while that
 * lock is held. sendOrderedBroadcast sorts matching receivers by filter priority and stops at the
 * first one that aborts, while sendBroadcast calls every match in map order.
 */
package com.torbedor.iReader.idea;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ActionObservable可以根据IntentFilter的actions进行消息传递
 */
public class ActionObservable {

    /**
     * 对这个action的观察者列表 *
     */
    protected final ConcurrentHashMap<WeakReference<ActionReceiver>, IntentFilter> mObservers = new ConcurrentHashMap<WeakReference<ActionReceiver>, IntentFilter>();

    /**
     * Null arguments and a second registration of the same receiver object are rejected. The check
     * and the put happen under one lock, so two threads cannot both register the same receiver.
     */
    public void registerBroadcastReceiver(ActionReceiver observer, IntentFilter intentFilter) {
        if (observer == null || intentFilter == null)
            throw new IllegalArgumentException("The observer is null.");
        synchronized (mObservers) {
            if (isRegistered(observer))
                throw new IllegalStateException("Observer " + observer + " is already registered.");
            mObservers.put(new WeakReference<ActionReceiver>(observer), intentFilter);
        }
    }

    /**
     * Referents are compared by identity, so two distinct receivers that are equal still both
     * count as unregistered. Callers hold the map lock.
     */
    private boolean isRegistered(ActionReceiver observer) {
        Set<WeakReference<ActionReceiver>> keys = mObservers.keySet();
        for (WeakReference<ActionReceiver> key : keys) {
            if (key != null && key.get() == observer) {
                return true;
            }
        }
        return false;
    }

    public void unregisterBroadcastReceiver(ActionReceiver observer) {
        if (observer == null)
            throw new IllegalArgumentException("The observer is null.");
        synchronized (mObservers) {
            Set<WeakReference<ActionReceiver>> keys = mObservers.keySet();
            Iterator<WeakReference<ActionReceiver>> it = keys.iterator();
            while (it.hasNext()) {
                WeakReference<ActionReceiver> key = it.next();
                // The same pass also removes every entry whose receiver has been collected. The
                // iterator's remove changes the map while it is being scanned.
                if (key == null || key.get() == null || key.get() == observer) {
                    it.remove();
                }
            }
        }
    }

    public void unregisterAll() {
        synchronized (mObservers) {
            mObservers.clear();
        }
    }

    /**
     * 把按照优先级顺序把该广播发给观察者list中的所有观察者,若中间有观察者进行拦截广播事件的
     * 调用，后续观察者将不能再收到广播
     *
     * @return 是否有观察者拦截了广播
     */
    public boolean sendOrderedBroadcast(final Intent intent) {
        boolean aborted = false;
        if (intent == null) {
            throw new IllegalArgumentException(" intent 不能为null");
        }
        synchronized (mObservers) {
            Set<WeakReference<ActionReceiver>> keys = mObservers.keySet();
            Iterator<WeakReference<ActionReceiver>> it = keys.iterator();
            // Sorted by ActionReceiver.compareTo before dispatch, so the receiver with the highest
            // filter priority is first.
            List<ActionReceiver> set = new ArrayList<>();
            while (it.hasNext()) {
                WeakReference<ActionReceiver> key = it.next();
                // Entries whose receiver has been collected are skipped but stay in the map.
                if (key == null || key.get() == null) {
                    continue;
                }
                IntentFilter filter = mObservers.get(key);
                if (filter != null && filter.hasAction(intent.getAction())) {
                    // The filter priority is copied onto the receiver before it is added, because
                    // the list is sorted by that field.
                    key.get().priority = filter.getPriority();
                    set.add(key.get());
                }
            }
            // Example: filters with priorities 10, 0 and 5 are called in the order 10, 5, 0.
            // Receivers with equal priorities keep their relative order, because Collections.sort
            // is stable.
            Collections.sort(set);
            Iterator<ActionReceiver> iterset = set.iterator();
            while (iterset.hasNext()) {
                ActionObservable.ActionReceiver obj = iterset.next();
                // The abort flag is reset before each call, so a flag left over from an earlier
                // broadcast does not stop this one.
                obj.aborted = false;
                obj.onReceive(null, intent);
                // Receivers after the one that called abortBroadcastImp are not called, and true
                // is returned.
                if (obj.getAbortBroadcastImp()) {
                    aborted = true;
                    break;
                }
            }

        }
        return aborted;
    }

    /**
     * Calls every receiver whose filter has the intent's action, in the map's iteration order.
     * Priority and abort flags play no part here.
     */
    public void sendBroadcast(final Intent intent) {
        if (intent == null) {
            throw new IllegalArgumentException(" intent 不能为null");
        }
        synchronized (mObservers) {
            Set<WeakReference<ActionReceiver>> keys = mObservers.keySet();
            Iterator<WeakReference<ActionReceiver>> it = keys.iterator();
            while (it.hasNext()) {
                WeakReference<ActionReceiver> key = it.next();
                if (key == null || key.get() == null) {
                    continue;
                }
                IntentFilter filter = mObservers.get(key);
                if (filter.hasAction(intent.getAction())) {
                    key.get().onReceive(null, intent);
                }
            }
        }
    }

    /**
     * onReceive is inherited from BroadcastReceiver. Both send methods here pass it a null
     * Context, so implementations must not rely on that argument.
     */
    public static abstract class ActionReceiver extends BroadcastReceiver implements Comparable<ActionReceiver> {
        private boolean aborted;
        private int priority;

        public void abortBroadcastImp() {
            aborted = true;
        }

        public boolean getAbortBroadcastImp() {
            return aborted;
        }

        /**
         * Higher priority sorts first: priority 10 compared with 5 returns -1.
         */
        @Override
        public int compareTo(ActionReceiver another) {
            if (priority > another.priority) {
                return -1;
            }
            if (priority == another.priority) {
                return 0;
            }
            return 1;
        }
    }
}
