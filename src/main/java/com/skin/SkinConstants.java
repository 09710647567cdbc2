package com.skin;

/**
 * Ids of the skins built into the app (the local resource strategies of
 * com.wellatro.news.ui.skin); festival skins come from the skin plugin under other ids.
 */
public class SkinConstants {

    public static final String SKIN_RED = "red";
    public static final String SKIN_BLUE = "blue";
    public static final String SKIN_ORANGE = "orange";
    public static final String SKIN_DEEP_BLUE = "deepBlue";
    public static final String SKIN_GREEN = "green";
    public static final String SKIN_LIGHT_RED = "lightRed";

    /**
     * The built-in skins in the order the skin picker shows them.
     */
    public static final String[] NORMAL_SKIN_TYPE_IDS = {
            SKIN_RED, SKIN_BLUE, SKIN_ORANGE, SKIN_DEEP_BLUE, SKIN_GREEN, SKIN_LIGHT_RED
    };

    private SkinConstants() {
    }
}
