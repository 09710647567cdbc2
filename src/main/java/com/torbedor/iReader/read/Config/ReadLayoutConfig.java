/*
 * Loads page-layout geometry for one page mode from a named preferences file: padding, margins,
 * info bar, system bar and the real-book flag. The private constructor reads
 * DeviceInfor.getScreenInch and writes screen-size defaults into static fields. Because of that,
 * each load rewrites statics that other code may read. load then reads the keys suffixed One, Two
 * or Scroll that match layoutType. Only PAGE_MODE_ONE padding falls back to the screen-size
 * defaults, while the other modes fall back to 0.1. The padding setters write the keys of all
 * three modes, so a change carries over whichever mode is loaded next, but they update only this
 * instance's fields.
 */
package com.torbedor.iReader.read.Config;

import android.content.SharedPreferences;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.tools.DeviceFlags;
import com.torbedor.iReader.tools.Util;

/**
 * 页面布局
 * <p>
 * LayoutThumb：布局缩略图
 * ShowSysBar：显示系统状态栏
 * ShowInfoBar：显示信息栏
 * InfoBarHEIGHT：信息栏高度
 * Padding：内边距
 * Margin：外边距
 */
public class ReadLayoutConfig {

    /**
     * 单页模式
     */
    public static final int PAGE_MODE_ONE = 0;
    /**
     * 双页模式
     */
    public static final int PAGE_MODE_TWO = 1;
    /**
     * 滚动模式
     */
    public static final int PAGE_MODE_SCROLL = 3;

    /**
     * Fractional padding presets grouped by suffix; the constructor picks among them by screen
     * size.
     */
    private static final float PADDING_SMALL_A = 0.04f;
    private static final float PADDING_MID_A = 0.1f;
    private static final float PADDING_LARGE_A = 0.15f;

    private static final float PADDING_SMALL_B = 0.04f;
    private static final float PADDING_MID_B = 0.1f;
    private static final float PADDING_LARGE_B = 0.15f;

    private static final float PADDING_SMALL_C = 0.04f;
    private static final float PADDING_LARGE_C = 0.15f;
    private static final float PADDING_XLARGE_C = 0.2f;

    private static final float PADDING_TINY_D = 0.03f;
    private static final float PADDING_LARGE_D = 0.15f;
    private static final float PADDING_XLARGE_D = 0.2f;

    private static final float PADDING_SMALL_E = 0.04f;
    private static final float PADDING_XLARGE_E = 0.2f;

    private static final float PADDING_XLARGE_F = 0.2f;

    private static final float PADDING_TINY_G = 0.03f;
    private static final float PADDING_XLARGE_G = 0.2f;

    private static final float PADDING_XLARGE_H = 0.2f;

    /**
     * Public statics that hold the 0.04/0.15 values until the first construction, after which
     * every new instance resets them for the current screen.
     */
    public static float paddingSmallStatic = ReadLayoutConfig.PADDING_SMALL_A;
    public static float paddingLargeStatic = ReadLayoutConfig.PADDING_LARGE_A;
    public static float paddingSmallStaticAlt = ReadLayoutConfig.PADDING_SMALL_A;
    public static float paddingLargeStaticAlt = ReadLayoutConfig.PADDING_LARGE_A;

    /**
     * Private defaults consumed only by load's PAGE_MODE_ONE branch; the two-page and scroll
     * branches use PADDING_MID_A directly.
     */
    private static float defaultPaddingHorizontal = PADDING_MID_A;
    private static float defaultPaddingVertical = PADDING_MID_A;

    private SharedPreferences preferences;
    // Layout
    public int layoutType;

    public String layoutName;
    public String layoutThumb;

    public boolean showSysBar;
    public boolean showInfoBar;
    /**
     * Read as a float with PADDING_LARGE_A (0.15) as its default, which reuses a padding constant
     * for the bar height.
     */
    public float infoBarHeight;

    public float paddingLeft;
    public float paddingRight;
    public float paddingTop;
    public float paddingBottom;

    public float marginLeft;
    public float marginRight;
    public float marginTop;
    public float marginBottom;

    /**
     * Defaults to true for one-page and two-page modes and to false for scroll mode.
     */
    public boolean realBook;

    private ReadLayoutConfig() {
        // Screen-size table. For 2560x1440 the default padding is 0.15, the statics are 0.04/0.2
        // and the alternates are 0.03/0.2. For 3840x2160 the default padding becomes 0.2 with the
        // same statics. Every other size uses 0.1 for padding and 0.04/0.15 for both pairs.
        switch (DeviceInfor.getScreenInch()) {
            case INCH_1024_600:
                defaultPaddingHorizontal = PADDING_MID_A;
                defaultPaddingVertical = PADDING_MID_A;

                paddingSmallStatic = PADDING_SMALL_A;
                paddingLargeStatic = PADDING_LARGE_A;

                paddingSmallStaticAlt = PADDING_SMALL_A;
                paddingLargeStaticAlt = PADDING_LARGE_A;
                break;
            // Produces the same values as the default branch below.
            case INCH_1280_720:
            case INCH_1280_768:
            case INCH_1920_1080:
                defaultPaddingHorizontal = PADDING_MID_A;
                defaultPaddingVertical = PADDING_MID_A;

                paddingSmallStatic = PADDING_SMALL_A;
                paddingLargeStatic = PADDING_LARGE_A;

                paddingSmallStaticAlt = PADDING_SMALL_A;
                paddingLargeStaticAlt = PADDING_LARGE_A;
                break;
            case INCH_2560_1440:
                defaultPaddingHorizontal = PADDING_LARGE_A;
                defaultPaddingVertical = PADDING_LARGE_A;

                paddingSmallStatic = PADDING_SMALL_A;
                paddingLargeStatic = 0.2f;

                paddingSmallStaticAlt = PADDING_TINY_D;
                paddingLargeStaticAlt = 0.2f;
                break;
            case INCH_3840_2160:
                defaultPaddingHorizontal = PADDING_XLARGE_C;
                defaultPaddingVertical = PADDING_XLARGE_C;

                paddingSmallStatic = PADDING_SMALL_A;
                paddingLargeStatic = 0.2f;

                paddingSmallStaticAlt = PADDING_TINY_D;
                paddingLargeStaticAlt = 0.2f;
                break;
            default :
                defaultPaddingHorizontal = PADDING_MID_A;
                defaultPaddingVertical = PADDING_MID_A;

                paddingSmallStatic = PADDING_SMALL_A;
                paddingLargeStatic = PADDING_LARGE_A;

                paddingSmallStaticAlt = PADDING_SMALL_A;
                paddingLargeStaticAlt = PADDING_LARGE_A;
                break;
        }
    }

    /**
     * Each call constructs a new instance first, so the static defaults are refreshed before any
     * fallback value below is read.
     */
    public static ReadLayoutConfig load(String fileName, int layoutType) {
        ReadLayoutConfig config = new ReadLayoutConfig();
        SharedPreferences pref = APP.getAppContext().getSharedPreferences(fileName, APP.getPreferenceMode());
        config.setPreferences(pref);
        // The stored name may be a "@string/..." reference; it goes through APP.getString with the
        // raw name as the second argument, and "@string/custom" is used when nothing is stored.
        String name = pref.getString("LayoutName", "@string/custom");
        config.layoutName = APP.getString(name, name);
        config.layoutThumb = pref.getString("LayoutThumb", null);
        config.showSysBar = pref.getBoolean("ShowSysBar", false);
        config.showInfoBar = pref.getBoolean("ShowInfoBar", true);
        config.infoBarHeight = pref.getFloat("InfoBarHEIGHT", ReadLayoutConfig.PADDING_LARGE_A);

        // A layoutType outside 0, 1 and 3 (for example 2) matches no case, so padding and margins
        // stay 0 and realBook stays false.
        switch (layoutType) {
            case ReadLayoutConfig.PAGE_MODE_ONE:
                config.realBook = pref.getBoolean("RealBookOne", true);
                config.paddingLeft = pref.getFloat("PaddingLOne", defaultPaddingHorizontal);
                config.paddingRight = pref.getFloat("PaddingROne", defaultPaddingHorizontal);
                float top = pref.getFloat("PaddingTOne", defaultPaddingVertical);
                // Scales the top padding by 4/3 only for the phone35 layout file when
                // DeviceFlags.enlargeTopPadding is set, for example 0.1 becomes about 0.1333. The
                // scaling happens at read time, so the stored value is unchanged and is scaled
                // again on every load.
                config.paddingTop = (ReadThemeConfig.THEME_LAYOUT_PHONE35.equals(fileName) && DeviceFlags.enlargeTopPadding) ? top * 4 / 3 : top;
                config.paddingBottom = pref.getFloat("PaddingBOne", defaultPaddingVertical);
                config.marginLeft = pref.getFloat("MarginLOne", ReadLayoutConfig.PADDING_MID_A);
                config.marginRight = pref.getFloat("MarginROne", ReadLayoutConfig.PADDING_MID_A);
                // Top and bottom margins default to 0 in every mode, while side margins default to
                // 0.1.
                config.marginTop = pref.getFloat("MarginTOne", 0);
                config.marginBottom = pref.getFloat("MarginBOne", 0);
                break;
            case ReadLayoutConfig.PAGE_MODE_TWO:
                config.realBook = pref.getBoolean("RealBookTwo", true);
                config.paddingLeft = pref.getFloat("PaddingLTwo", ReadLayoutConfig.PADDING_MID_A);
                config.paddingRight = pref.getFloat("PaddingRTwo", ReadLayoutConfig.PADDING_MID_A);
                config.paddingTop = pref.getFloat("PaddingTTwo", ReadLayoutConfig.PADDING_MID_A);
                config.paddingBottom = pref.getFloat("PaddingBTwo", ReadLayoutConfig.PADDING_MID_A);
                config.marginLeft = pref.getFloat("MarginLTwo", ReadLayoutConfig.PADDING_MID_A);
                config.marginRight = pref.getFloat("MarginRTwo", ReadLayoutConfig.PADDING_MID_A);
                config.marginTop = pref.getFloat("MarginTTwo", 0);
                config.marginBottom = pref.getFloat("MarginBTwo", 0);
                break;
            case ReadLayoutConfig.PAGE_MODE_SCROLL:
                config.realBook = pref.getBoolean("RealBookScroll", false);
                config.paddingLeft = pref.getFloat("PaddingLScroll", ReadLayoutConfig.PADDING_MID_A);
                config.paddingRight = pref.getFloat("PaddingRScroll", ReadLayoutConfig.PADDING_MID_A);
                config.paddingTop = pref.getFloat("PaddingTScroll", ReadLayoutConfig.PADDING_MID_A);
                config.paddingBottom = pref.getFloat("PaddingBScroll", ReadLayoutConfig.PADDING_MID_A);
                config.marginLeft = pref.getFloat("MarginLScroll", ReadLayoutConfig.PADDING_MID_A);
                config.marginRight = pref.getFloat("MarginRScroll", ReadLayoutConfig.PADDING_MID_A);
                config.marginTop = pref.getFloat("MarginTScroll", 0);
                config.marginBottom = pref.getFloat("MarginBScroll", 0);
                break;
        }

        return config;
    }

    /**
     * Stores the file handle that the setters below write to; load sets it before returning, so
     * setters always have a target.
     */
    private void setPreferences(SharedPreferences pref) {
        preferences = pref;
    }

    /**
     * 设置左、右边距页面
     */
    public void setPaddingLeftRight(float left) {
        // Applies one value to both sides. It persists six keys, left and right for One, Two and
        // Scroll, so every page mode shares the new side padding.
        paddingLeft = left;
        paddingRight = left;
        Util.setSetting(preferences, "PaddingLOne", left);
        Util.setSetting(preferences, "PaddingROne", left);
        Util.setSetting(preferences, "PaddingLTwo", left);
        Util.setSetting(preferences, "PaddingRTwo", left);
        Util.setSetting(preferences, "PaddingLScroll", left);
        Util.setSetting(preferences, "PaddingRScroll", left);
    }

    /**
     * 页面上边距
     */
    public void setPaddingTopAll(float top) {
        // Persists the raw value. With the phone35 file and enlargeTopPadding set, the next load
        // scales it by 4/3 again, so the paddingTop read back will differ from what was stored
        // here.
        paddingTop = top;
        Util.setSetting(preferences, "PaddingTOne", top);
        Util.setSetting(preferences, "PaddingTTwo", top);
        Util.setSetting(preferences, "PaddingTScroll", top);
    }

    /**
     * 页面下边距
     */
    public void setPaddingBottomAll(float bottom) {
        // Persists the bottom padding to the keys of all three modes while updating only this
        // instance's field.
        paddingBottom = bottom;
        Util.setSetting(preferences, "PaddingBOne", bottom);
        Util.setSetting(preferences, "PaddingBTwo", bottom);
        Util.setSetting(preferences, "PaddingBScroll", bottom);
    }
}
