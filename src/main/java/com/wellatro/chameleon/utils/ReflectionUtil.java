package com.wellatro.chameleon.utils;

import android.content.Context;

/**
 * Looks up the app's resource ids by name, as templates name them; 0 when there is none.
 */
public final class ReflectionUtil {

    private ReflectionUtil() {
    }

    public static int getViewId(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return getId(context, name, "string");
    }

    public static int getRawId(Context context, String name) {
        return getId(context, name, "raw");
    }

    private static int getId(Context context, String name, String type) {
        if (context == null || name == null || name.isEmpty()) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
