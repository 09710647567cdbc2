/*
 * Adds up the time between each resume and the following pause. When the total passes 20 minutes,
 * it increments the shared session id in CommonBusinessModule and starts again from zero. Resume
 * also adds short paused gaps, under 30 seconds, to a second counter once that counter is
 * non-zero.
 */
package com.wellatro.news.util.activitylifecycle;

import android.app.Activity;

import com.wellatro.news.CommonBusinessModule;

final class SessionStatistics extends SimpleLifeCycleCallbacks {
    /**
     * 60 × 1000 × 20 = 1,200,000 ms.
     */
    private static final long SESSION_LENGTH = 60 * 1000 * 20;
    private static final long UMENG_SESSION_DURATION = 30 * 1000;

    private long mSessionLength;
    private long mLastTimeShot;

    private long mSessionUmengLength;
    private long mLastPauseTime;

    @Override
    public void onActivityResumed(Activity activity) {
        long currentTimeInMs = System.currentTimeMillis();

        long otherOffset = currentTimeInMs - mLastPauseTime;
        // Only gaps strictly between 0 and 30,000 ms are added, and only while mSessionUmengLength
        // is already non-zero.
        if (otherOffset > 0 && otherOffset < UMENG_SESSION_DURATION && mSessionUmengLength != 0) {
            mSessionUmengLength += otherOffset;
        }

        mLastTimeShot = currentTimeInMs;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        mLastPauseTime = System.currentTimeMillis();

        long offset = mLastPauseTime - mLastTimeShot;
        // abs keeps a backward clock change from subtracting time.
        offset = Math.abs(offset);

        mSessionLength += offset;
        // Example: a total of 1,199,000 ms plus a 2,000 ms span gives 1,201,000, which is above
        // the limit. The session id goes up by one and the total resets to 0, so the extra 1,000
        // ms is dropped.
        if (mSessionLength > SESSION_LENGTH) {
            CommonBusinessModule.getInstance().setSessionId(CommonBusinessModule.getInstance().getSessionId() + 1);
            mSessionLength = 0;
        }
    }
}
