package com.wellatro.news.ui.pinch2zoom;

import java.util.Locale;

/**
 * Number and time texts of the cards and profile headers: durations, play counts and follower
 * counts shortened with the 万 (10,000) and 亿 (100,000,000) units.
 */
public class MathUtils {

    private static final int TEN_THOUSAND = 10000;
    private static final int HUNDRED_MILLION = 100000000;

    private MathUtils() {
    }

    /**
     * Returns null for zero or negative seconds, which hides the label; 75 gives "01:15" and 3725
     * gives "01:02:05".
     */
    public static String getDurationString(int durationSec) {
        if (durationSec <= 0) {
            return null;
        }
        int secs = durationSec % 60;
        int minutes = durationSec / 60;
        if (minutes < 60) {
            return String.format(Locale.US, "%02d:%02d", minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d:%02d", minutes / 60, minutes % 60, secs);
    }

    /**
     * Play or like count with the given unit for ten thousand ('万' or 'W'): 9999 gives "9999",
     * 12345 gives "1.2万". Zero or less gives "", which the cards hide.
     */
    public static String getPlayTimeString(int playTimes, char tenThousandUnit) {
        if (playTimes <= 0) {
            return "";
        }
        if (playTimes < TEN_THOUSAND) {
            return String.valueOf(playTimes);
        }
        return String.format(Locale.US, "%.1f", playTimes / (float) TEN_THOUSAND) + tenThousandUnit;
    }

    /**
     * Document count of a theme: 9999 gives "9999", 12345 gives "1.2万".
     */
    public static String getNewsCount(int count) {
        return count < TEN_THOUSAND ? String.valueOf(Math.max(count, 0)) : getPlayTimeString(count, '万');
    }

    public static String formatNumber(int number) {
        return formatNumber(number, false, false);
    }

    /**
     * Count text of a profile: below 10,000 as it is, then in 万 with one decimal. With
     * useHundredMillion, counts from 100,000,000 on are given in 亿; with keepZeroDecimal a
     * ".0" stays (20000 gives "2.0万" rather than "2万").
     */
    public static String formatNumber(int number, boolean useHundredMillion, boolean keepZeroDecimal) {
        if (number < TEN_THOUSAND) {
            return String.valueOf(Math.max(number, 0));
        }
        String unit = "万";
        float value = number / (float) TEN_THOUSAND;
        if (useHundredMillion && number >= HUNDRED_MILLION) {
            unit = "亿";
            value = number / (float) HUNDRED_MILLION;
        }
        String text = String.format(Locale.US, "%.1f", value);
        if (!keepZeroDecimal && text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text + unit;
    }

    /**
     * Whether the two counts read differently once formatted, so a header rewrites its text only
     * when what it shows changes.
     */
    public static boolean isFormattedNumberChanged(int previous, int current) {
        return !formatNumber(previous).equals(formatNumber(current));
    }
}
