package com.wellatro.news.helper.util;

import android.content.Context;

import com.wellatro.news.util.ContextUtil;

/**
 * The image module's application context, set when the image loader starts.
 */
public final class ImageContextUtil {
    private static Context sContext;

    private ImageContextUtil() {
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
    }

    public static Context getApplicationContext() {
        return sContext != null ? sContext : ContextUtil.getApplicationContext();
    }

    /** True when the context is missing, or is an activity that is finishing or destroyed. */
    public static boolean isActivityFinish(Context context) {
        return ContextUtil.isActivityFinish(context);
    }
}
