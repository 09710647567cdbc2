package com.torbedor.iReader.ui.view.bookCityWindow;

import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The store windows on screen, at most one of each kind (type). A window is added hidden by its
 * screen; the manager shows it, takes it off again, and tells the listeners. A new window can open
 * only while none is showing.
 */
public final class CityWindowManager {

    private static final CityWindowManager INSTANCE = new CityWindowManager();

    private final SparseArray<CommonWindow> windows = new SparseArray<>();
    private final List<CityWindowListener> listeners = new ArrayList<>();
    private final List<CityWindowStateListener> stateListeners = new ArrayList<>();
    private CityWindowCallback callback;
    private boolean replacing;

    private CityWindowManager() {
    }

    public static CityWindowManager getInstance() {
        return INSTANCE;
    }

    public boolean isAvailable() {
        return windows.size() == 0;
    }

    public void addListener(CityWindowListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Makes listener the only window listener; null removes them all. */
    public void setListener(CityWindowListener listener) {
        listeners.clear();
        addListener(listener);
    }

    public void addStateListener(CityWindowStateListener listener) {
        if (listener != null && !stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    public void setStateListener(CityWindowStateListener listener) {
        stateListeners.clear();
        addStateListener(listener);
    }

    public void setCallback(CityWindowCallback callback) {
        this.callback = callback;
    }

    public void addWindow(int type, CommonWindow window) {
        if (window == null) {
            return;
        }
        CommonWindow old = windows.get(type);
        if (old != null && old != window) {
            replacing = true;
            try {
                removeWindow(type, old);
            } finally {
                replacing = false;
            }
        }
        window.setWindowType(type);
        windows.put(type, window);
        window.setVisibility(View.VISIBLE);
        window.bringToFront();
        if (window.getWindowListener() != null) {
            window.getWindowListener().onWindowShown(type, window);
        }
        for (CityWindowListener l : new ArrayList<>(listeners)) {
            l.onWindowShown(type, window);
        }
        for (CityWindowStateListener l : new ArrayList<>(stateListeners)) {
            l.onWindowShown(type, window);
        }
    }

    public void removeWindow(int type, CommonWindow window) {
        if (window == null || windows.get(type) != window) {
            return;
        }
        windows.remove(type);
        window.setVisibility(View.GONE);
        if (window.getParent() instanceof ViewGroup) {
            ((ViewGroup) window.getParent()).removeView(window);
        }
        if (window.getWindowListener() != null) {
            window.getWindowListener().onWindowClosed(type, window);
        }
        for (CityWindowListener l : new ArrayList<>(listeners)) {
            l.onWindowClosed(type, window);
        }
        for (CityWindowStateListener l : new ArrayList<>(stateListeners)) {
            l.onWindowClosed(type, window);
            if (windows.size() == 0 && !replacing) {
                l.onAllWindowsClosed();
            }
        }
    }

    /**
     * A key for a store window; back goes back in its page, else closes it (unless the screen's
     * callback handles it). True when the key was used.
     */
    public boolean dispatchKey(int keyCode, CommonWindow window) {
        if (keyCode != KeyEvent.KEYCODE_BACK || window == null || windows.indexOfValue(window) < 0) {
            return false;
        }
        if (callback != null && callback.onBackPressed(window)) {
            return true;
        }
        window.goBackOrClose();
        return true;
    }
}
