package com.wellatro.news.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's package name and package manager, kept from start-up.
 */
public final class PackageUtils {
    private static Context sContext;

    private PackageUtils() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private static Context context() {
        return sContext != null ? sContext : ContextUtil.getContext();
    }

    public static String getPackageName() {
        return context().getPackageName();
    }

    public static PackageManager getPackageManager() {
        return context().getPackageManager();
    }
}
