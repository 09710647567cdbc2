/*
 * Holds audio-source identifiers, feature keys and image dimensions, plus two helpers: one derives
 * a numeric track id from a file name, and one formats a duration in seconds as a clock string.
 */
package com.wellatro.news.ui.newslist.newstructure.xima;

import android.text.TextUtils;

public class XimaConstants {
    // 自有音频源
    public static final String AUDIO_SRC_WELLATRO = "wellatro-inc_fm";
    // 第三方音频源
    public static final String AUDIO_SRC_DEFAULT = "ximalaya_fm";

    public static final String FM_CATEGORY = "fm_category";
    public static final String FM_ALBUM = "fm_album";
    public static final String FM_MINE = "fm_mine";
    public static final String FM_CATEGORY_HOME = "fm_category_home";
    public static final String FM_RANK_PRE = "fm_rank_";
    public static final int XIMAFM_IMAGE_WITH = 272;
    public static final int XIMAFM_IMAGE_HEIGHT = 272;
    // 新闻联播
    public static final String XINWENLIANBO = "A_00JIZeny";

    public static final long XIMA_LOCAL_SUBSCIRBIE_COUNT_DEFAULT = -1;

    /**
     * The int hashCode's absolute value is negated and widened to long, so a hash of 12345 gives
     * -12345; a null or empty name returns -1.
     */
    public static long generateTrackIdFor3rdTrack(String uniqueFileName) {
        if (TextUtils.isEmpty(uniqueFileName)) {
            return -1;
        }
        long trackId = Math.abs(uniqueFileName.hashCode()) * -1;
        return trackId;
    }

    /**
     * Returns null for negative input and caps anything above a day at "24:00:00". For example,
     * 3725 splits into h=1 and a remainder of 125, so m=2 and s=5, giving "01:02:05", while 125
     * gives "02:05".
     */
    public static String convertToMinuteSecond(int second) {
        if (second < 0) {
            return null;
        }
        if (second > 24L * 60L * 60L) {
            return "24:00:00";
        }

        int h = second / 3600;
        int tmp = second % 3600;
        int m = tmp / 60;
        int s = tmp % 60;
        if (h > 0) {
            return String.format("%02d:%02d:%02d", h, m, s);
        } else {
            return String.format("%02d:%02d", m, s);
        }
    }
}
