package com.wellatro.ad.util;

import android.app.Activity;

import com.wellatro.ad.ui.splash.SplashActivity;
import com.wellatro.ad.ui.splash.SplashAdActivity;

/**
 * Watches the app's activities: when the app comes back to the front after staying in the
 * background longer than the splash session time, a session splash ad is shown.
 */
public final class SplashMonitor {
    private static final SplashMonitor sInstance = new SplashMonitor();

    /**
     * When the last activity went away, or -1 when there is nothing to measure from (fresh start,
     * home screen destroyed, or a session splash already handled).
     */
    public long mActivityLastDisapperTime = -1;

    private SplashMonitor() {
    }

    public static SplashMonitor getInstance() {
        return sInstance;
    }

    public void onCreate(Activity activity) {
        if (isSplashActivity(activity)) {
            mActivityLastDisapperTime = -1;
        }
    }

    public void onResume(Activity activity) {
        long lastTime = mActivityLastDisapperTime;
        mActivityLastDisapperTime = -1;
        if (lastTime <= 0 || isSplashActivity(activity)) {
            return;
        }
        if (shouldShowSessionSplash(lastTime, System.currentTimeMillis(),
                AdExperimentConfig.getInstance().getSplashSessionTime())) {
            SplashScreenDbUtil.showSessionSplashScreen(activity);
        }
    }

    public void onPause(Activity activity) {
        if (!isSplashActivity(activity)) {
            mActivityLastDisapperTime = System.currentTimeMillis();
        }
    }

    /**
     * sessionTimeSeconds is the least time in the background, in seconds; 0 or less turns the
     * session splash off.
     */
    static boolean shouldShowSessionSplash(long lastDisappearTime, long now, int sessionTimeSeconds) {
        return sessionTimeSeconds > 0 && now - lastDisappearTime >= sessionTimeSeconds * 1000L;
    }

    private static boolean isSplashActivity(Activity activity) {
        return activity instanceof SplashActivity || activity instanceof SplashAdActivity;
    }
}
