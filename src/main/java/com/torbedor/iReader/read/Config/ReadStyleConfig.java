/*
 * Loads the text-spacing style (line space, section space, indent) from a named preferences file.
 * The private constructor sets static defaults from DeviceInfor.getScreenInch, and load uses two
 * of them as fallbacks for unset keys. Each setter updates its field and persists the matching key
 * through the handle that load attached.
 */
package com.torbedor.iReader.read.Config;

import android.content.SharedPreferences;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.tools.Util;

/**
 * 文字样式
 * <p>
 * StyleName：排版文字名字
 * StyleThumb:排版文字缩略图
 * LineSpace：行间距
 * SectSpace：段间距
 * IndentChar：缩进
 */
public class ReadStyleConfig {

    /**
     * Base line-height scale of 1.2, used as the height-scale default on every screen size.
     */
    private static final float DEFAULT_LINE_SPACE_BASE = 1.2f;

    private static final float INDENT_SMALL = 0.1f;
    private static final float LINE_SPACE_SMALL = 0.22f;
    private static final float SIZE_SCALE_SMALL = 1f;
    private static final float SPACE_SCALE_SMALL = 0.3f;
    private static final float SECT_SPACE_SMALL = 0.5f;
    private static final float HEIGHT_SCALE_SMALL = DEFAULT_LINE_SPACE_BASE;

    private static final float INDENT_MEDIUM = 0.1f;
    private static final float LINE_SPACE_MEDIUM = 0.22f;
    private static final float SIZE_SCALE_MEDIUM = 0.8f;
    private static final float SPACE_SCALE_MEDIUM = 0.3f;
    private static final float SECT_SPACE_MEDIUM = 0.5f;
    private static final float HEIGHT_SCALE_MEDIUM = DEFAULT_LINE_SPACE_BASE;

    private static final float INDENT_LARGE = 0.1f;
    private static final float LINE_SPACE_LARGE = 0.4f;
    private static final float SIZE_SCALE_LARGE = 1f;
    private static final float SPACE_SCALE_LARGE = 0.3f;
    private static final float SECT_SPACE_LARGE = 1f;


    /**
     * Fallbacks consumed by load. They are reset on each construction, so they always match the
     * current screen.
     */
    private static float defaultLineSpace = LINE_SPACE_SMALL;
    private static float defaultSectSpace = SECT_SPACE_SMALL;

    private SharedPreferences preferences;
    // Style
    public String styleName;
    public String styleThumb;

    public float lineSpace;
    public float sectSpace;
    public float indentChar;

    /**
     * Public screen-size defaults, overwritten whenever a new instance is built. indentDefault is
     * not the fallback for indentChar, which is a fixed 2.0.
     */
    public static float indentDefault = INDENT_SMALL;
    public static float sizeScaleDefault = SIZE_SCALE_SMALL;
    public static float spaceScaleDefault = SPACE_SCALE_SMALL;
    public static float heightScaleDefault = HEIGHT_SCALE_SMALL;

    private ReadStyleConfig() {
        // Worked values: 2560x1440 sets size scale 0.8 with line space 0.22 and section space 0.5.
        // 3840x2160 sets line space 0.4, section space 1 and size scale 1. Every other size uses
        // 0.22, 0.5 and 1.
        switch (DeviceInfor.getScreenInch()) {
            case INCH_1024_600:
            case INCH_1280_720:
            case INCH_1280_768:
            case INCH_1920_1080:
                defaultLineSpace = LINE_SPACE_SMALL;
                defaultSectSpace = SECT_SPACE_SMALL;
                indentDefault = INDENT_SMALL;
                sizeScaleDefault = SIZE_SCALE_SMALL;
                spaceScaleDefault = SPACE_SCALE_SMALL;
                heightScaleDefault = DEFAULT_LINE_SPACE_BASE;
                break;
            case INCH_2560_1440:
                defaultLineSpace = LINE_SPACE_MEDIUM;
                defaultSectSpace = SECT_SPACE_MEDIUM;
                indentDefault = INDENT_MEDIUM;
                sizeScaleDefault = SIZE_SCALE_MEDIUM;
                spaceScaleDefault = SPACE_SCALE_MEDIUM;
                heightScaleDefault = HEIGHT_SCALE_MEDIUM;
                break;
            case INCH_3840_2160:
                defaultLineSpace = LINE_SPACE_LARGE;
                defaultSectSpace = SECT_SPACE_LARGE;
                indentDefault = INDENT_LARGE;
                sizeScaleDefault = SIZE_SCALE_LARGE;
                spaceScaleDefault = SPACE_SCALE_LARGE;
                heightScaleDefault = DEFAULT_LINE_SPACE_BASE;
                break;
            default :
                defaultLineSpace = LINE_SPACE_SMALL;
                defaultSectSpace = SECT_SPACE_SMALL;
                indentDefault = INDENT_SMALL;
                sizeScaleDefault = SIZE_SCALE_SMALL;
                spaceScaleDefault = SPACE_SCALE_SMALL;
                heightScaleDefault = DEFAULT_LINE_SPACE_BASE;
                break;
        }
    }

    public static ReadStyleConfig load(String fileName) {
        ReadStyleConfig config = new ReadStyleConfig();
        SharedPreferences pref = APP.getAppContext().getSharedPreferences(fileName, APP.getPreferenceMode());
        config.setPreferences(pref);
        // "@string/custom" is the default name, resolved through APP.getString with the raw name
        // as the second argument.
        String name = pref.getString("StyleName", "@string/custom");
        config.styleName = APP.getString(name, name);
        config.styleThumb = pref.getString("StyleThumb", null);
        config.lineSpace = pref.getFloat("LineSpace", defaultLineSpace);
        config.sectSpace = pref.getFloat("SectSpace", defaultSectSpace);
        // The indent is read in characters with a default of 2.0, independent of screen size.
        config.indentChar = pref.getFloat("IndentChar", 2.0f);

        return config;
    }

    private void setPreferences(SharedPreferences pref) {
        preferences = pref;
    }

    /**
     * 行间距
     */
    public void setLineSpace(float size) {
        // Writes only the "LineSpace" key of the file load attached to this instance.
        lineSpace = size;
        Util.setSetting(preferences, "LineSpace", lineSpace);
    }

    /**
     * 段间距
     */
    public void setSectSpace(float size) {
        sectSpace = size;
        Util.setSetting(preferences, "SectSpace", sectSpace);
    }

    /**
     * 缩进
     */
    public void setIndentChar(float size) {
        indentChar = size;
        Util.setSetting(preferences, "IndentChar", indentChar);
    }

}
