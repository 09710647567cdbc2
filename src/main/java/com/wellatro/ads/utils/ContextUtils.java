package com.wellatro.ads.utils;

import android.content.Context;

/**
 * The application context the ads SDK wrapper was started with.
 */
public final class ContextUtils {
    private static Context sContext;

    private ContextUtils() {
    }

    public static void init(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return sContext;
    }
}
