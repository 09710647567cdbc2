/*
 * Reads the clipboard when the app comes to the foreground or the home activity is created, and
 * hands non-empty text to registered observers. The single instance registers itself with
 * AppStateObservable and holds one InviteCodeObserver, both set up in its constructor.
 */
package com.wellatro.news.util;

import android.text.TextUtils;

import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.huodong.jili.InviteCodeObserver;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.util.activitylifecycle.appstate.AppStateObservable;
import com.wellatro.news.util.activitylifecycle.appstate.IAppStateListener;

import java.util.Collection;
import java.util.LinkedList;

/**
 * 只监听前台的剪切板读取事件
 */
public final class ClipboardMonitor implements IAppStateListener {

    /**
     * Created eagerly, so registration with AppStateObservable happens once when the class is
     * first used.
     */
    private static final ClipboardMonitor INSTANCE = new ClipboardMonitor();
    private final Collection<ForegroundClipboardObserver> observers = new LinkedList<>();

    private ClipboardMonitor() {
        AppStateObservable.getInstance().register(this);
        observers.add(new InviteCodeObserver());
    }

    public static ClipboardMonitor getInstance() {
        return INSTANCE;
    }

    @Override
    public void onAppStart() {
    }

    @Override
    public void onAppBackground() {
    }

    @Override
    public void onAppForeground() {
        // Returning to the foreground triggers a read only if NavibarHomeActivity is already in
        // the activity stack.
        checkClipboard(true);
    }

    public void onNavibarHomeActivityCreate() {
       // Called from the home activity itself, so the stack check is skipped.
       checkClipboard(false);
    }

    private void checkClipboard(boolean checkNavibarHomeActivityInStack) {
        if (checkNavibarHomeActivityInStack &&
                !AppStateObservable.getInstance().isActivityInStack(NavibarHomeActivity.class)) {
            return;
        }
        // The clipboard is read inside the posted task on the UI thread, not on the caller's
        // thread.
        ThreadUtils.post2UI(new Runnable() {
            @Override
            public void run() {
                CharSequence content = YdUtil.getCopyText();
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                if (observers.isEmpty()) {
                    return;
                }
                // Every observer gets the same content in insertion order.
                for (ForegroundClipboardObserver observer : observers) {
                    observer.onGetContent(content);
                }
            }
        });
    }

    public interface ForegroundClipboardObserver {
        void onGetContent(CharSequence content);
    }
}
