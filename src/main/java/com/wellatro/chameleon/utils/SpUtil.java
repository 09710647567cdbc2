package com.wellatro.chameleon.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chameleon engine's own preferences (debug flag, resource package versions).
 */
public final class SpUtil {
    private static final String NAME = "chameleon";
    private static SpUtil instance;

    private final SharedPreferences preferences;

    private SpUtil(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new SpUtil(context.getApplicationContext());
    }

    /** init must have run. */
    public static SpUtil with() {
        return instance;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }
}
