package com.wellatro.news.util;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Measures named stretches of the start-up: start marks a name, end logs the time since that mark
 * with a step label.
 */
public final class TimeCountUtil {
    private static final String TAG = "TimeCount";
    private static final Map<String, Long> STARTS = new HashMap<>();

    private TimeCountUtil() {
    }

    public static synchronized void start(String name) {
        STARTS.put(name, SystemClock.elapsedRealtime());
    }

    public static void end(String name) {
        end(name, "end");
    }

    public static synchronized void end(String name, String step) {
        Long start = STARTS.get(name);
        if (start != null) {
            LogUtils.d(TAG, name + " " + step + ": " + (SystemClock.elapsedRealtime() - start) + "ms");
        }
    }
}
