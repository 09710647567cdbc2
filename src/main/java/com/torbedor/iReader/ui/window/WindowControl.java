package com.torbedor.iReader.ui.window;

import android.app.Activity;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.torbedor.iReader.ui.fragment.base.BaseFragment;

/**
 * The windows shown over one fragment, one per id. A window is built (build(id)) as it comes onto
 * the screen, laid over the fragment's view, or over the activity's content when the fragment has
 * none. Ids from 900000000 up are menus: the
 * back and menu keys close them.
 */
public class WindowControl implements IWindowControl {

    private static final int MENU_ID_START = 900000000;

    private final BaseFragment fragment;
    private final SparseArray<AbsWindow> windows = new SparseArray<>();
    private boolean multiWindow;

    public WindowControl(BaseFragment fragment) {
        this.fragment = fragment;
    }

    private ViewGroup root() {
        View view = fragment.getView();
        if (view instanceof ViewGroup) {
            return (ViewGroup) view;
        }
        Activity activity = fragment.getActivity();
        return activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
    }

    @Override
    public void show(int id, AbsWindow window) {
        if (window == null) {
            return;
        }
        AbsWindow old = windows.get(id);
        if (old != null && old != window) {
            old.closeWithoutAnimation();
        }
        ViewGroup root = root();
        if (root == null) {
            return;
        }
        window.setId(id);
        windows.put(id, window);
        if (window.getParent() != root) {
            if (window.getParent() instanceof ViewGroup) {
                ((ViewGroup) window.getParent()).removeView(window);
            }
            window.build(id);
            root.addView(window, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        window.onShown();
    }

    @Override
    public void dissmiss(int id) {
        AbsWindow window = windows.get(id);
        windows.remove(id);
        if (window != null) {
            window.close();
        }
    }

    @Override
    public boolean isShowing(int id) {
        AbsWindow window = windows.get(id);
        return window != null && window.getParent() != null && !window.isClosing();
    }

    public AbsWindow getWindow(int id) {
        return isShowing(id) ? windows.get(id) : null;
    }

    public boolean hasShowWindow() {
        for (int i = 0; i < windows.size(); i++) {
            if (isShowing(windows.keyAt(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean hasShowMenu() {
        for (int i = 0; i < windows.size(); i++) {
            if (windows.keyAt(i) >= MENU_ID_START && isShowing(windows.keyAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** A menu may open while no window is showing. */
    public boolean canOpenMenu() {
        return !hasShowWindow();
    }

    /** A showing menu closes on the menu key: it is closed here. */
    public boolean canCloseMenu() {
        boolean closed = false;
        for (int i = windows.size() - 1; i >= 0; i--) {
            int id = windows.keyAt(i);
            if (id >= MENU_ID_START && isShowing(id)) {
                dissmiss(id);
                closed = true;
            }
        }
        return closed;
    }

    /** Back or menu pressed while a menu shows closes the menus; true when one was closed. */
    public boolean dispathKey(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP
                && (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_MENU)) {
            return canCloseMenu();
        }
        return false;
    }

    /** The screen was split or joined: showing windows lay out again for the new size. */
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        multiWindow = isInMultiWindowMode;
        for (int i = 0; i < windows.size(); i++) {
            AbsWindow window = windows.valueAt(i);
            if (window != null) {
                window.requestLayout();
            }
        }
    }

    /** Under a split screen no window is drawn under the status bar. */
    public void resetByMultiWindow(boolean isImmersive) {
        for (int i = 0; i < windows.size(); i++) {
            AbsWindow window = windows.valueAt(i);
            if (window != null) {
                window.isImmersive = isImmersive && !multiWindow;
                window.requestLayout();
            }
        }
    }

    /** Takes every window off at once. */
    public void clear() {
        for (int i = windows.size() - 1; i >= 0; i--) {
            AbsWindow window = windows.valueAt(i);
            if (window != null) {
                window.closeWithoutAnimation();
            }
        }
        windows.clear();
    }
}
