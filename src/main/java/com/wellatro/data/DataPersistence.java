package com.wellatro.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellatro.news.util.ContextUtil;

import java.util.Set;

/**
 * Key-value data kept in the SharedPreferences file of the given name. Each commit writes at once
 * (apply); the getters return the default when the key was never written.
 */
public class DataPersistence {

    private final String name;
    private final boolean multiProcess;
    private SharedPreferences sharedPreferences;

    /**
     * The file is shared between the app's processes.
     */
    public DataPersistence(String name) {
        this(name, true);
    }

    /**
     * @param multiProcess whether other processes of the app read and write the same file
     */
    public DataPersistence(String name, boolean multiProcess) {
        this.name = name;
        this.multiProcess = multiProcess;
    }

    private SharedPreferences getSharedPreferences() {
        if (sharedPreferences == null) {
            sharedPreferences = ContextUtil.getApplicationContext().getSharedPreferences(name,
                    multiProcess ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    protected SharedPreferences.Editor edit() {
        return getSharedPreferences().edit();
    }

    protected void removeKey(String key) {
        edit().remove(key).apply();
    }

    protected void commitBoolean(String key, boolean value) {
        edit().putBoolean(key, value).apply();
    }

    protected boolean getBoolean(String key, boolean defaultValue) {
        return getSharedPreferences().getBoolean(key, defaultValue);
    }

    protected void commitInt(String key, int value) {
        edit().putInt(key, value).apply();
    }

    protected int getInt(String key, int defaultValue) {
        return getSharedPreferences().getInt(key, defaultValue);
    }

    protected void commitLong(String key, long value) {
        edit().putLong(key, value).apply();
    }

    protected long getLong(String key, long defaultValue) {
        return getSharedPreferences().getLong(key, defaultValue);
    }

    protected void commitString(String key, String value) {
        edit().putString(key, value).apply();
    }

    protected String getString(String key, String defaultValue) {
        return getSharedPreferences().getString(key, defaultValue);
    }

    protected void commitStringSet(String key, Set<String> value) {
        edit().putStringSet(key, value).apply();
    }

    protected Set<String> getStringSet(String key, Set<String> defaultValue) {
        return getSharedPreferences().getStringSet(key, defaultValue);
    }
}
