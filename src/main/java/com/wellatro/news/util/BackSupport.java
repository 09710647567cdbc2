package com.wellatro.news.util;

import android.os.SystemClock;

/**
 * The press-again-to-exit rule: a back press only lets the screen close when it follows an earlier
 * press within {@link #BACK_INTERVAL_MS}; the first press is refused (the caller shows the exit
 * prompt).
 */
public class BackSupport {

    private static final long BACK_INTERVAL_MS = 2000;

    private long mLastPressTime;

    public boolean canBeBack() {
        long now = SystemClock.elapsedRealtime();
        if (mLastPressTime > 0 && now - mLastPressTime <= BACK_INTERVAL_MS) {
            mLastPressTime = 0;
            return true;
        }
        mLastPressTime = now;
        return false;
    }
}
