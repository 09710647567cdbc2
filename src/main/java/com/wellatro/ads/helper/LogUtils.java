package com.wellatro.ads.helper;

import android.util.Log;

/**
 * Log of the ads SDK wrapper; debug lines are written only when the SDK config asks for them.
 */
public final class LogUtils {
    private static final String TAG = "YDAds";
    private static volatile boolean sDebug;

    private LogUtils() {
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (sDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
