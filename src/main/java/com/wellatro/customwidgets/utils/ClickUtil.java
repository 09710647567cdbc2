/*
 * Suppresses repeated clicks in two ways: a per-view wrapper drops any click that comes less than
 * 500 ms after the last click it passed on, and isFastClick keeps one static timestamp that all
 * callers share.
 */
package com.wellatro.customwidgets.utils;

import android.os.SystemClock;
import android.view.View;

public class ClickUtil {

    private static final int CLICK_INTERVAL = 500;

    public static void setClickListener(View v, final View.OnClickListener clickListener) {

        if (v == null) {
            return;
        }

        if (clickListener == null) {
            v.setOnClickListener(null);
            return;
        }

        v.setOnClickListener(new View.OnClickListener() {

            // Each wrapped view has its own window, and a dropped click does not move it.
            private long lastClickTime;

            @Override
            public void onClick(View v) {

                long curClickTime = SystemClock.uptimeMillis();
                if ((curClickTime - lastClickTime) < CLICK_INTERVAL) {
                    return;
                }

                lastClickTime = curClickTime;
                clickListener.onClick(v);
            }
        });

    }

    private static volatile long mLastActionTime;

    public static boolean isFastClick(long threshold) {
        long time = System.currentTimeMillis();
        long timeD = time - mLastActionTime;
        mLastActionTime = time;
        // Every call becomes the new reference time, fast or not; if the clock steps backward,
        // timeD is zero or less and the call counts as not fast.
        return 0 < timeD && timeD < threshold;
    }

}
