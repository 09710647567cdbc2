package com.wellatro.nightmode.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named preference file of the night-mode module.
 */
public class BaseConfig {
    private final SharedPreferences mPreferences;

    public BaseConfig(String name, Context context) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    protected boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    protected void commitBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    protected int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    protected void commitInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    protected void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }
}
