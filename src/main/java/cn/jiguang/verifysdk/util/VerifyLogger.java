/*
 * Routes SDK log messages to android.util.Log under one fixed tag, prefixing each message with the
 * caller's tag in brackets. debug, debugWithThrowable, info and warnWithThrowable also require
 * SdkConfig.debugEnabled, while error, errorWithThrowable and warn are written regardless of it.
 */
package cn.jiguang.verifysdk.util;

import android.util.Log;

import cn.jiguang.verifysdk.SdkConfig;

public class VerifyLogger {
    private static final String TAG = "JIGUANG-VERIFICATION";

    /**
     * Compares against Android's level constants: with DEBUG at 3 and ERROR at 6, all four checked
     * levels pass, and only VERBOSE at 2 would be filtered.
     */
    private static boolean isLoggable(int level) {
        return level >= 3;
    }

    public static void verbose(String tag, String msg) {
    }

    public static void verboseWithThrowable(String tag, String msg, Throwable tr) {
    }

    public static void debug(String tag, String msg) {
        if (SdkConfig.debugEnabled && isLoggable(Log.DEBUG)) {
            Log.d(TAG, String.format("[%s] %s", tag, msg));
        }
    }

    public static void debugWithThrowable(String tag, String msg, Throwable tr) {
        if (SdkConfig.debugEnabled && isLoggable(Log.DEBUG))
            Log.d(TAG, "[" + tag + "] " + msg, tr);
    }

    public static void info(String tag, String msg) {
        if (SdkConfig.debugEnabled && isLoggable(Log.INFO)) {
            Log.i(TAG, String.format("[%s] %s", tag, msg));
        }
    }

    public static void notice(String tag, String msg) {

    }

    public static void error(String tag, String msg) {
        if (isLoggable(Log.ERROR)) {
            Log.e(TAG, String.format("[%s] %s", tag, msg));
        }
    }

    public static void errorWithThrowable(String tag, String msg, Throwable tr) {
        if (isLoggable(Log.ERROR)) {
            Log.e(TAG, "[" + tag + "] " + msg, tr);
        }
    }

    public static void warn(String tag, String msg) {
        if (isLoggable(Log.WARN)) {
            Log.w(TAG, String.format("[%s] %s", tag, msg));
        }
    }

    public static void warnWithThrowable(String tag, String msg, Throwable tr) {
        if (SdkConfig.debugEnabled && isLoggable(Log.WARN))
            Log.w(TAG, "[" + tag + "] " + msg, tr);
    }

    public static void wtf(String tag, String msg) {
    }

    public static void fatal(String tag, String msg) {
    }
}
