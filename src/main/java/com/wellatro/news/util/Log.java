package com.wellatro.news.util;

import com.wellatro.news.BuildConfig;

/**
 * The app's logger, in the form of android.util.Log. A message is written only when its level is
 * at least the app's log level, which is VERBOSE in a debug build and WARN otherwise.
 */
public final class Log {
    public static final int VERBOSE = android.util.Log.VERBOSE;
    public static final int DEBUG = android.util.Log.DEBUG;
    public static final int INFO = android.util.Log.INFO;
    public static final int WARN = android.util.Log.WARN;
    public static final int ERROR = android.util.Log.ERROR;
    public static final int ASSERT = android.util.Log.ASSERT;

    private static int sLogLevel = BuildConfig.DEBUG ? VERBOSE : WARN;

    private Log() {
    }

    public static int getLogLevel() {
        return sLogLevel;
    }

    public static boolean isLoggable(String tag, int level) {
        return level >= sLogLevel;
    }

    public static int v(String tag, String msg) {
        return println(VERBOSE, tag, msg);
    }

    public static int v(String tag, String msg, Throwable tr) {
        return println(VERBOSE, tag, msg + '\n' + android.util.Log.getStackTraceString(tr));
    }

    public static int d(String tag, String msg) {
        return println(DEBUG, tag, msg);
    }

    public static int d(String tag, String msg, Throwable tr) {
        return println(DEBUG, tag, msg + '\n' + android.util.Log.getStackTraceString(tr));
    }

    public static int i(String tag, String msg) {
        return println(INFO, tag, msg);
    }

    public static int i(String tag, String msg, Throwable tr) {
        return println(INFO, tag, msg + '\n' + android.util.Log.getStackTraceString(tr));
    }

    public static int w(String tag, String msg) {
        return println(WARN, tag, msg);
    }

    public static int w(String tag, String msg, Throwable tr) {
        return println(WARN, tag, msg + '\n' + android.util.Log.getStackTraceString(tr));
    }

    public static int w(String tag, Throwable tr) {
        return println(WARN, tag, android.util.Log.getStackTraceString(tr));
    }

    public static int e(String tag, String msg) {
        return println(ERROR, tag, msg);
    }

    public static int e(String tag, String msg, Throwable tr) {
        return println(ERROR, tag, msg + '\n' + android.util.Log.getStackTraceString(tr));
    }

    public static int e(String tag, Throwable tr) {
        return println(ERROR, tag, android.util.Log.getStackTraceString(tr));
    }

    public static int wtf(String tag, String msg) {
        return println(ASSERT, tag, msg);
    }

    public static int wtf(String tag, Throwable tr) {
        return println(ASSERT, tag, android.util.Log.getStackTraceString(tr));
    }

    public static int println(int priority, String tag, String msg) {
        if (priority < sLogLevel) {
            return 0;
        }
        return android.util.Log.println(priority, tag, msg == null ? "null" : msg);
    }
}
