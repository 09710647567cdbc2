/*
 * Holds string keys for reading backgrounds and layout preference files, plus integer constants.
 * THEME_BG2 is Config_General's fallback reading style, and THEME_LAYOUT_PHONE35 is the file name
 * ReadLayoutConfig checks before enlarging top padding.
 */
package com.torbedor.iReader.read.Config;

public class ReadThemeConfig
{
    public static final String THEME_BG1 = "theme_bg1";
    public static final String THEME_BG2 = "theme_bg2";
    public static final String THEME_BG3 = "theme_bg3";
    public static final String THEME_BG_FINE = "theme_bgfine";
    public static final String THEME_BG_HUYAN = "theme_bg_huyan";

    public static final String THEME_LAYOUT_PHONE35 = "theme_layout_phone35";
    public static final String THEME_LAYOUT_PAD70 = "theme_layout_pad70";
    public static final String THEME_LAYOUT_PAD100 = "theme_layout_pad100";

    /**
     * The _ALT keys hold the same strings as the plain ones, so an equals() comparison against
     * either one matches the same file.
     */
    public static final String THEME_LAYOUT_PHONE35_ALT = "theme_layout_phone35";
    public static final String THEME_LAYOUT_PAD70_ALT = "theme_layout_pad70";
    public static final String THEME_LAYOUT_PAD100_ALT = "theme_layout_pad100";

    public static final int THEME_INT_1 = 1;
    public static final int THEME_INT_3 = 3;
    public static final int THEME_INT_4 = 4;
    public static final int THEME_INT_10 = 10;
    public static final int THEME_INT_100 = 100;
    public static final int THEME_INT_12 = 12;
    public static final int THEME_INT_15 = 15;

    public static final int THEME_INT_10_ALT = 10;

    /**
     * Public constructor with no state; all values here are static constants.
     */
    public ReadThemeConfig()
    {
    }
}
