package com.jalsavan.analytics.android;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

/**
 * The analytics agent's log and its facts about the running app: the time, this run's session,
 * the app key (the app's package) and the current screen.
 */
public final class HmtLogger {

    private static volatile String sSessionId;

    private HmtLogger() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /** Now, in ms, as the agent's records carry it. */
    public static String getCurrentTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** One session per run of the app. */
    public static String getSessionId(Context context) {
        if (sSessionId == null) {
            synchronized (HmtLogger.class) {
                if (sSessionId == null) {
                    sSessionId = UUID.randomUUID().toString();
                }
            }
        }
        return sSessionId;
    }

    public static String getAppKey(Context context) {
        return getContextInfo(context, 1);
    }

    /** what 1: the app key; what 0: the screen (the context's class name). */
    public static String getContextInfo(Context context, int what) {
        if (context == null) {
            return "";
        }
        return what == 1 ? context.getPackageName() : context.getClass().getName();
    }
}
