package com.wellatro.notchtools.helper;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Reads system properties (android.os.SystemProperties is hidden, so it is reached by reflection)
 * and sets window behaviour that newer platforms moved onto the activity.
 */
public final class SystemProperties {

    private SystemProperties() {
    }

    /**
     * The property's value, or def when it is unset or cannot be read.
     */
    public static String get(String key, String def) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            String value = (String) get.invoke(null, key, def);
            return TextUtils.isEmpty(value) ? def : value;
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * From Android 8.1 the window flag alone no longer shows an activity above the keyguard.
     */
    public static void setShowWhenLocked(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            activity.setShowWhenLocked(true);
        }
    }
}
