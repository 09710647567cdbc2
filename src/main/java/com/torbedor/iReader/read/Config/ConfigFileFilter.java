package com.torbedor.iReader.read.Config;

import android.content.SharedPreferences;

import com.torbedor.iReader.app.APP;

import java.io.File;
import java.io.FilenameFilter;
import java.util.List;
import java.util.Map;

/**
 * Sorts the preferences files of the shared-prefs folder into themes, styles and layouts while
 * File.list runs: a file holding LayoutName is a layout, StyleName a style, ThemeName or BgColor a
 * theme. Other files are skipped.
 */
public class ConfigFileFilter implements FilenameFilter {

    private static final String SUFFIX = ".xml";

    private final ConfigMgr mgr;
    private final List<ConfigItem> themes;
    private final List<ConfigItem> styles;
    private final List<ConfigItem> layouts;

    public ConfigFileFilter(ConfigMgr mgr, List<ConfigItem> themes, List<ConfigItem> styles, List<ConfigItem> layouts) {
        this.mgr = mgr;
        this.themes = themes;
        this.styles = styles;
        this.layouts = layouts;
    }

    @Override
    public boolean accept(File dir, String filename) {
        if (filename == null || !filename.endsWith(SUFFIX)) {
            return false;
        }
        String key = filename.substring(0, filename.length() - SUFFIX.length());
        SharedPreferences pref = APP.getAppContext().getSharedPreferences(key, APP.getPreferenceMode());
        Map<String, ?> all = pref.getAll();
        if (all.containsKey("LayoutName")) {
            layouts.add(new ConfigItem(key, pref.getString("LayoutName", key), pref.getString("LayoutThumb", null)));
        } else if (all.containsKey("StyleName")) {
            styles.add(new ConfigItem(key, pref.getString("StyleName", key), pref.getString("StyleThumb", null)));
        } else if (all.containsKey("ThemeName") || all.containsKey("BgColor")) {
            themes.add(new ConfigItem(key, pref.getString("ThemeName", key), pref.getString("ThemeThumb", null)));
        } else {
            return false;
        }
        return true;
    }
}
