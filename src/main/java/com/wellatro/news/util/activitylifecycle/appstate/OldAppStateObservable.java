/*
 * Infers foreground and background from resume and pause callbacks alone, and delays the
 * background signal through a Handler. Each pause queues a delayed back message, and a resume
 * within the delay cancels it, so moving between activities produces no events. A resume with no
 * back message pending posts a fore message instead. The Handler delivers both messages, notifying
 * every observer and then updating isBackground. init registers these callbacks only in the main
 * process.
 */
package com.wellatro.news.util.activitylifecycle.appstate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;

import com.wellatro.news.HipuApplication;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.ProcessUtil;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashSet;

/**
 * 手机 app 状态的观察
 *
 * @see #addAppStateObserver(IAppStateListener)
 * @see #removeAppBackgroundListener(IAppStateListener)
 */
@Deprecated
public final class OldAppStateObservable implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = OldAppStateObservable.class.getSimpleName();

    private static final int MSG_BACK = 0;
    private static final int MSG_FORE = 1;

    private final Collection<IAppStateListener> appStateObservers = new HashSet<>();
    /**
     * Updated only inside the handler, after the observers have run, so it lags behind the
     * lifecycle by the message delay.
     */
    private boolean       isBackground;
    private WeakReference<Activity> activityWeakReference;


    private static final OldAppStateObservable INSTANCE = new OldAppStateObservable();

    private OldAppStateObservable() {
    }

    public static OldAppStateObservable getInstance() {
        return INSTANCE;
    }

    /**
     * Bound to the Looper of the thread that initialises the class, and both messages are handled
     * there. Unknown message codes are also reported as handled.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_BACK: {
                    for (IAppStateListener appStateObserver : appStateObservers) {
                        appStateObserver.onAppBackground();
                    }
                    isBackground = true;
                    LogUtils.d(TAG, "app in the background");
                    return true;
                }
                case MSG_FORE: {
                    for (IAppStateListener appStateObserver : appStateObservers) {
                        appStateObserver.onAppForeground();
                    }
                    isBackground = false;
                    LogUtils.d(TAG, "app in the foreground");
                    return true;
                }
            }
            return true;
        }
    });

    public void init(HipuApplication hipuApplication) {
        // 只在主进程注册
        if (ProcessUtil.isMainProcess(hipuApplication.getApplication())) {
            // Unregistering first keeps repeated init calls from adding this callback twice.
            hipuApplication.getApplication().unregisterActivityLifecycleCallbacks(this);
            hipuApplication.getApplication().registerActivityLifecycleCallbacks(this);
        }
    }

    public void addAppStateObserver(IAppStateListener listener) {
        if (listener != null) {
            appStateObservers.add(listener);
        }
    }

    public void removeAppBackgroundListener(IAppStateListener listener) {
        if (listener != null) {
            appStateObservers.remove(listener);
        }
    }

    public boolean isBackground() {
        return isBackground;
    }

    @Nullable
    public Activity getTopActivity() {
        return activityWeakReference != null ? activityWeakReference.get() : null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // A pending back message means a pause happened less than the delay ago, as when activity
        // A pauses and B resumes. Cancelling it suppresses the background event, and no foreground
        // event is posted either.
        if (handler.hasMessages(MSG_BACK)) {
            handler.removeMessages(MSG_BACK);
        } else {
            handler.sendEmptyMessage(MSG_FORE);
        }
        activityWeakReference = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Restarts the countdown so only the latest pause schedules a background message.
        handler.removeMessages(MSG_BACK);
        // Background is reported only if no resume arrives within 300 milliseconds of this pause.
        handler.sendEmptyMessageDelayed(MSG_BACK, 300);
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
