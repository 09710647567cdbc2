/*
 * Holds shared constants for the Ximalaya audio feature and a factory for the sleep-timer choices.
 * The pay-type values tell the cashier whether an order covers single tracks or a whole album. The
 * tempo tables pair numeric speeds with their labels by index.
 */
package com.wellatro.news.extensions.ximalaya;

import com.wellatro.news.extensions.ximalaya.timer.Cmd;
import com.wellatro.news.extensions.ximalaya.timer.CustomizedTimerCmd;
import com.wellatro.news.extensions.ximalaya.timer.NoTimerCmd;
import com.wellatro.news.extensions.ximalaya.timer.TimerCmd;
import com.wellatro.news.extensions.ximalaya.timer.TrackCountCmd;

public class XimalayaConstants {

    public static final boolean UsingYdServer = true;
    public static final long AlbumId1 = 12642314L;
    public static final long Album1_Track1 = 68379494L;
    public static final String AlbumId2 = "12743017";
    public static final String DocId1 = "A_00DOknDU";
    public static final String TestDocIDWithRelated = "0Lrsh231";
    public static final String TestDocId2 = "0Lo2Tc8m";
    public static final String TestDocId = "0KlQpyYL";

    public static final String ACTION_CLOSE_NOTIFY = "wellatro.ximalaya.ACTION_CLOSE_NOTIFY";
    public static final String ACTION_CLOSE_NOTIFY2 = "wellatro.ximalaya.ACTION_CLOSE_NOTIFY2";

    public static final int PAGE_SIZE = 50;
    public static final int XIMALAYA_ERROR_TOKEN_INVALID_OR_EXPIRED = 206;
    public static final String OAUTH2_CALLBACK = "http://callback.example/ximalaya/validate_third_token";
    public static final String XIMA_REQUEST_POS = "ydpos";
    /**
     * Passed as ximaPayType for per-track orders. XIMA_PAY_TYPE_WHOLE is passed for whole-album
     * orders.
     */
    public static final int XIMA_PAY_TYPE_TRACK = 1;
    public static final int XIMA_PAY_TYPE_WHOLE = 2;
    /**
     * Speeds in percent, parallel by index to both label arrays. For example, index 2 is 100,
     * which is "1X" and "1x".
     */
    public static final int[] TEMPO_SET = {50, 75, 100, 125, 150, 200};
    public static final String[] TEMPO_SET_String = {"0.5X", "0.75X", "1X", "1.25X", "1.5X", "2X"};
    public static final String[] TEMPO_SET_SMALL_String = {"0.5x", "0.75x", "1x", "1.25x", "1.5x", "2x"};

    /**
     * Returns a new array on each call, listed in display order. TimerCmd durations are in
     * seconds, so 10 * 60 is 600 for the ten-minute choice.
     */
    public static Cmd[] generateTimerCmds() {
        return new Cmd[]{
                new NoTimerCmd("不开启"),
                new TrackCountCmd(1, "听完当前音频"),
                new TrackCountCmd(2, "播完2条音频"),
                new TrackCountCmd(3, "播完3条音频"),
                new TimerCmd(10 * 60, "10分钟"),
                new TimerCmd(20 * 60, "20分钟"),
                new TimerCmd(30 * 60, "30分钟"),
                new TimerCmd(60 * 60, "60分钟"),
                new TimerCmd(90 * 60, "90分钟"),
                new CustomizedTimerCmd("自定义"),
        };
    }
}
