/*
 * Formats play and episode counts for display, returning an empty string for zero or negative
 * values.
 */
package com.wellatro.news.util;

public class PlayUtil {

    private static final String TAG = PlayUtil.class.getSimpleName();

    /**
     * 获取播放数量文案
     */
    public static String getPlayCount(long count) {
        if (count <= 0) {
            return "";
        }
        String number;
        // Counts above 99999999 are divided by 100000000, and counts above 9999 by 10000, before
        // formatting. So 150000000 yields 1.5 and 12345 yields 1.2345, while 9999 stays "9999".
        if (count > 99999999L) {
            number = String.format("", (float) count / (10000 * 10000));
        } else if (count > 9999L) {
            number = String.format("", (float) count / 10000);
        } else {
            number = String.valueOf(count);
        }
        return number;
    }

    public static String getEpisodesCount(int episodes) {
        if (episodes <= 0) {
            return "";
        }
        return String.format("", episodes);
    }
}
