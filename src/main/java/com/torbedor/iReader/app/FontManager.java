package com.torbedor.iReader.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The fonts the user downloaded, by name, with their files and language (1 Latin, 2 Chinese).
 * Kept in the "reader_fonts" preferences as name -> "type|path".
 */
public class FontManager {

    public static final int TYPE_EN = 1;
    public static final int TYPE_CN = 2;
    private static final String PREFS = "reader_fonts";
    private static FontManager sInstance;

    public static synchronized FontManager getInstance() {
        if (sInstance == null) {
            sInstance = new FontManager();
        }
        return sInstance;
    }

    private SharedPreferences prefs() {
        return IreaderApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void addFont(String name, String path, int languageType) {
        if (name == null || path == null) {
            return;
        }
        prefs().edit().putString(name, languageType + "|" + path).apply();
    }

    public boolean isFontLoaded(String name) {
        return name != null && prefs().contains(name);
    }

    public List<String> getFontNames() {
        return new ArrayList<String>(prefs().getAll().keySet());
    }

    /** Font name -> file of the fonts of one language. */
    public ArrayMap<String, String> getFontMap(int languageType) {
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        for (Map.Entry<String, ?> e : prefs().getAll().entrySet()) {
            String v = String.valueOf(e.getValue());
            int bar = v.indexOf('|');
            if (bar > 0 && v.substring(0, bar).equals(String.valueOf(languageType))) {
                map.put(e.getKey(), v.substring(bar + 1));
            }
        }
        return map;
    }

    public String getFontNameByPath(String path) {
        for (Map.Entry<String, ?> e : prefs().getAll().entrySet()) {
            String v = String.valueOf(e.getValue());
            if (v.endsWith("|" + path)) {
                return e.getKey();
            }
        }
        return null;
    }
}
