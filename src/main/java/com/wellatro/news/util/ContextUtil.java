package com.wellatro.news.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the application context, set once at start-up by {@link #init(Context)}, for code that
 * has no context of its own.
 */
public final class ContextUtil {
    private static Context sContext;

    private ContextUtil() {
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
    }

    public static Context getContext() {
        return sContext;
    }

    public static Context getApplicationContext() {
        return sContext;
    }

    public static SharedPreferences getSharedPreferences(String name) {
        return sContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * True when the context is missing, or is an activity that is finishing or destroyed.
     */
    public static boolean isActivityFinish(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }
}
