package com.torbedor.iReader.read.Config;

import android.content.SharedPreferences;

import com.torbedor.iReader.app.APP;

import app.reader.ThemeColors;

/**
 * 阅读主题
 * <p>
 * ThemeName：主题名字
 * BgColor：背景色
 * FontColor：文字颜色
 * BgImage：背景图
 * UseBgImage：使用背景图
 * Each theme is a preferences file named by its key (theme_bg1, theme_user, ...).
 */
public class ReadTheme {

    private SharedPreferences preferences;
    public String key;
    public String themeName;
    public int bgColor;
    public int fontColor;
    public String bgImageUrl;
    public boolean useBgImage;

    private ReadTheme() {
    }

    public static ReadTheme fromKey(String key) {
        return load(key);
    }

    /**
     * Unset colours fall back to the built-in colour of the theme name, and text to dark on light
     * backgrounds and light on dark ones.
     */
    public static ReadTheme load(String fileName) {
        ReadTheme theme = new ReadTheme();
        SharedPreferences pref = APP.getAppContext().getSharedPreferences(fileName, APP.getPreferenceMode());
        theme.preferences = pref;
        theme.key = fileName;
        String name = pref.getString("ThemeName", "@string/custom");
        theme.themeName = APP.getString(name, name);
        int defBg = ThemeColors.getThemeBackgroundColor(fileName);
        theme.bgColor = pref.getInt("BgColor", defBg);
        theme.fontColor = pref.getInt("FontColor", isDark(theme.bgColor) ? 0xFF8A8A8A : 0xFF333333);
        theme.bgImageUrl = pref.getString("BgImage", null);
        theme.useBgImage = pref.getBoolean("UseBgImage", false) && theme.bgImageUrl != null;
        return theme;
    }

    private static boolean isDark(int color) {
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        return r * 299 + g * 587 + b * 114 < 128000;
    }

    public void setBgColor(int color) {
        bgColor = color;
        useBgImage = false;
        preferences.edit().putInt("BgColor", color).putBoolean("UseBgImage", false).apply();
    }

    public void setFontColor(int color) {
        fontColor = color;
        preferences.edit().putInt("FontColor", color).apply();
    }

    /**
     * A null image turns image use off.
     */
    public void setBgImage(String image) {
        bgImageUrl = image;
        useBgImage = image != null;
        preferences.edit().putString("BgImage", image).putBoolean("UseBgImage", useBgImage).apply();
    }
}
