package com.wellatro.news.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values kept in shared preferences files; a value's type picks how it is stored.
 */
public final class SPUtils {
    /** The file used when the caller names none. */
    private static final String DEFAULT_FILE = "sp_utils";

    private SPUtils() {
    }

    private static SharedPreferences sp(String fileName, Context context) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void put(String fileName, Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(fileName, context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public static void put(String key, Object value) {
        put(DEFAULT_FILE, ContextUtil.getContext(), key, value);
    }

    /** The stored value, of the default's type; the default when none is stored. */
    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = sp(DEFAULT_FILE, ContextUtil.getContext());
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static int getInt(String fileName, Context context, String key, int defaultValue) {
        return sp(fileName, context).getInt(key, defaultValue);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getInt(DEFAULT_FILE, context, key, defaultValue);
    }

    public static void setInt(Context context, String key, int value) {
        put(DEFAULT_FILE, context, key, value);
    }

    public static long getLong(String fileName, Context context, String key, long defaultValue) {
        return sp(fileName, context).getLong(key, defaultValue);
    }

    public static String getString(String fileName, Context context, String key, String defaultValue) {
        return sp(fileName, context).getString(key, defaultValue);
    }

    public static boolean getBoolean(String fileName, Context context, String key, boolean defaultValue) {
        return sp(fileName, context).getBoolean(key, defaultValue);
    }
}
