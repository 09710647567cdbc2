package com.wellatro.news.webapp.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * A small persistent string map (one preferences file per name), for the web app's file hashes
 * and routes.
 */
public class KeyValueStore {

    private final SharedPreferences mPreferences;

    public KeyValueStore(Context context, String name) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void saveEntry(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public void saveEntries(Map<String, String> entries) {
        SharedPreferences.Editor editor = mPreferences.edit();
        for (Map.Entry<String, String> entry : entries.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    public void clearAllData() {
        mPreferences.edit().clear().apply();
    }

    /**
     * A copy of every entry; values that are not strings are left out.
     */
    public Map<String, String> getAllEntries() {
        Map<String, String> entries = new HashMap<>();
        for (Map.Entry<String, ?> entry : mPreferences.getAll().entrySet()) {
            if (entry.getValue() instanceof String) {
                entries.put(entry.getKey(), (String) entry.getValue());
            }
        }
        return entries;
    }
}
