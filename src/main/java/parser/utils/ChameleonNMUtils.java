package parser.utils;

import com.wellatro.nightmode.preference.NightModeConfig;

/**
 * Night mode for chameleon templates: a resource "@name" has its night version "@name_nt".
 */
public final class ChameleonNMUtils {
    public static final String THEME_DAY = "day";
    public static final String THEME_NIGHT = "night";
    private static final String NIGHT_SUFFIX = "_nt";
    private static final String RESOURCE_PREFIX = "@";

    private ChameleonNMUtils() {
    }

    public static boolean isNightMode() {
        return NightModeConfig.getInstance().getNightMode();
    }

    /** The theme a local page is rendered in. */
    public static String getThemeName() {
        return isNightMode() ? THEME_NIGHT : THEME_DAY;
    }

    /**
     * In night mode a resource reference becomes its night version; anything else, and every
     * value in day mode, is returned as it is (the same object).
     */
    public static String toThemeValue(String value) {
        if (isNightMode() && value != null && value.startsWith(RESOURCE_PREFIX) && !value.endsWith(NIGHT_SUFFIX)) {
            return value + NIGHT_SUFFIX;
        }
        return value;
    }
}
