/*
 * Records the timestamps and outcome flags for one launch's splash-ad flow in static fields that
 * every caller shares. Callers stamp each stage as it happens: app open, ad request, image
 * download and splash display. reportSplashTime then turns these stamps into bounded durations and
 * sends them, with the stored config, to AdvertisementUtil.reportSplashTimeEvent as string
 * parameters. After each report, every field goes back to its unset value, so the next launch
 * starts from empty state.
 */
package com.wellatro.ad.util;

import com.wellatro.ad.data.SplashScreenConfig;

import java.util.HashMap;
import java.util.Map;

public class SplashTimeRecordUtil {

    static String TAG = "SplashTimeRecordUtil";

    /**
     * Timestamps stay 0 until they are set and return to 0 after each report; every duration
     * getter treats 0 as missing and yields 0.
     */
    private static long mOpenAppTime;
    private static long mSplashApiStartTime;
    private static long mSplashApiEndTime;
    private static long mSplashImageDownloadStartTime;
    private static long mSplashImageDownloadEndTime;
    private static long mSplashShowStartTime;
    private static long mSplashShowEndTime;
    /**
     * Decides which of splash_total_time and splash_noad_time receives the open-to-end duration;
     * the other one is reported as 0.
     */
    private static boolean mHasSplashShow;
    /**
     * Status codes that callers pass to setSplashApiEndTime and setSplashImageDownloadEndTime;
     * they are reported as their numeric values.
     */
    public static final int SUCCESS = 1;
    public static final int FAIL = 2;
    public static final int TIMEOUT = 3;
    /**
     * Marks a status or tri-state flag as not yet recorded; a field still at this value is
     * reported as -1.
     */
    private static final int DEFAULT = -1;
    private static int mSplashApiStatus = -1;
    private static int mSplashDownloadStatus = -1;
    /**
     * Tri-state flags: -1 when unset, 1 for true, 0 for false.
     */
    private static int mSplashIsCache = -1;
    private static int mSplashIsRealTime = -1;
    private static SplashScreenConfig mSplashConfig;

    public static void setOpenAppTime(long time) {
        mOpenAppTime = time;
    }

    /**
     * 获得点击open到拉取开屏时间
     */
    private static int getOpenAppDuration() {
        int time = 0;
        // The request start must be strictly after a non-zero open time, and a gap above 10 * 1000
        // is discarded rather than clamped: open 1000 and start 1800 give 800, while start 12000
        // gives 11000, which becomes 0.
        if (mOpenAppTime > 0 && mSplashApiStartTime > mOpenAppTime) {
            time = (int) (mSplashApiStartTime - mOpenAppTime);
            if (time > 10 * 1000) {
                time = 0;
            }
        }
        return time;
    }

    public static void setHasSplashShow(boolean hasSplashShow) {
        mHasSplashShow = hasSplashShow;
    }

    public static void resetHasSplashShow() {
        mHasSplashShow = false;
    }

    /**
     * 点击open到开屏结束的时长
     */
    private static int getSplashAllDuration() {
        int time = 0;
        if (mOpenAppTime > 0 && mSplashShowEndTime > mOpenAppTime) {
            time = (int) (mSplashShowEndTime - mOpenAppTime);
            if (time > 10 * 1000) {
                time = 0;
            }
        }
        return time;
    }

    public static void setSplashApiStartTime(long time) {
        mSplashApiStartTime = time;
    }

    public static void setSplashApiEndTime(long time, int status) {
        mSplashApiEndTime = time;
        // Only the first status is kept until the next reset, although the end time is overwritten
        // each time; FAIL followed by SUCCESS still reports 2.
        if (mSplashApiStatus == DEFAULT) {
            mSplashApiStatus = status;
        }
    }

    /**
     * 开屏请求时间，不超过配置的拉取时长
     */
    private static int getSplashApiDuration() {
        int time = 0;
        if (mSplashApiStartTime > 0 && mSplashApiEndTime > mSplashApiStartTime) {
            time = (int) (mSplashApiEndTime - mSplashApiStartTime);
            int fetchTime = AdExperimentConfig.getInstance().getFetchTime();
            // Unlike the other getters, this one clamps to the configured fetch time instead of
            // discarding: 3500 elapsed against a fetch time of 3000 reports 3000.
            time = time > fetchTime ? fetchTime : time;
        }
        return time;
    }

    public static void setSplashImageDownloadStartTime(long time) {
        mSplashImageDownloadStartTime = time;
    }

    public static void setSplashImageDownloadEndTime(long time, int status) {
        mSplashImageDownloadEndTime = time;
        // First status wins here as well, as in setSplashApiEndTime.
        if (mSplashDownloadStatus == DEFAULT) {
            mSplashDownloadStatus = status;
        }
    }

    /**
     * 开屏图片下载时长，不超过配置的等待时间
     */
    private static int getSplashImageDownloadDuration() {
        int time = 0;
        if (mSplashImageDownloadStartTime > 0 && mSplashImageDownloadEndTime > mSplashImageDownloadStartTime) {
            time = (int) (mSplashImageDownloadEndTime - mSplashImageDownloadStartTime);
            int waitingTime = AdExperimentConfig.getInstance().getWaitingTime();
            // Clamped to the configured waiting time, in the same way the request duration is
            // clamped to the fetch time.
            time = time > waitingTime ? waitingTime : time;
        }
        return time;
    }

    public static void setSplashShowStartTime(long time) {
        mSplashShowStartTime = time;
    }

    public static void setSplashShowConfig(SplashScreenConfig config) {
        mSplashConfig = config;
    }

    public static void setSplashShowEndTime(long time) {
        mSplashShowEndTime = time;
    }

    /**
     * 开屏展示开始到结束的时间
     */
    private static int getSplashShowDuration() {
        int time = 0;
        if (mSplashShowStartTime > 0 && mSplashShowEndTime > mSplashShowStartTime) {
            // Show durations above 10 * 1000 are dropped to 0, not clamped.
            time = (int) (mSplashShowEndTime - mSplashShowStartTime);
            if (time > 10 * 1000) {
                time = 0;
            }
        }
        return time;
    }

    public static void setSplashIsCache(boolean isCache) {
        mSplashIsCache = isCache ? 1 : 0;
    }

    public static void setSplashIsRealTime(boolean isRealTime) {
        mSplashIsRealTime = isRealTime ? 1 : 0;
    }

    /**
     * Also clears the shown flag and the config, so each report covers only what was set since the
     * previous one.
     */
    private static void resetAllSplashTime() {
        mOpenAppTime = 0;
        mSplashApiStartTime = 0;
        mSplashApiEndTime = 0;
        mSplashImageDownloadStartTime = 0;
        mSplashImageDownloadEndTime = 0;
        mSplashShowStartTime = 0;
        mSplashShowEndTime = 0;
        mHasSplashShow = false;
        mSplashApiStatus = DEFAULT;
        mSplashDownloadStatus = DEFAULT;
        mSplashIsCache = DEFAULT;
        mSplashIsRealTime = DEFAULT;
        mSplashConfig = null;
    }

    public static void reportSplashTime() {
        int open2SplashTime = getOpenAppDuration();
        int splashApiDuration = getSplashApiDuration();
        int splashImageDownloadDuration = getSplashImageDownloadDuration();
        int splashShowDuration = getSplashShowDuration();
        // The same open-to-end value goes into exactly one of the two slots, depending on
        // mHasSplashShow.
        int splash2AdShowTime = mHasSplashShow ? getSplashAllDuration() : 0;
        int splash2AdNotShowTime = !mHasSplashShow ? getSplashAllDuration() : 0;

        // An event is sent only when at least one duration is positive; statuses and flags on
        // their own do not trigger a report.
        if (open2SplashTime > 0 || splashApiDuration > 0 || splashImageDownloadDuration > 0 ||
                splashShowDuration > 0 || splash2AdShowTime > 0 || splash2AdNotShowTime > 0) {

            Map<String, String> extendParams = new HashMap<>();

            extendParams.put("splash_open_time", String.valueOf(open2SplashTime));
            extendParams.put("splash_request_time", String.valueOf(splashApiDuration));
            extendParams.put("splash_download_time", String.valueOf(splashImageDownloadDuration));
            extendParams.put("splash_present_time", String.valueOf(splashShowDuration));
            extendParams.put("splash_total_time", String.valueOf(splash2AdShowTime));
            extendParams.put("splash_noad_time", String.valueOf(splash2AdNotShowTime));
            extendParams.put("is_cache", String.valueOf(mSplashIsCache));
            extendParams.put("is_realtime", String.valueOf(mSplashIsRealTime));
            extendParams.put("download_status", String.valueOf(mSplashDownloadStatus));
            extendParams.put("request_status", String.valueOf(mSplashApiStatus));

            AdvertisementUtil.reportSplashTimeEvent(extendParams, mSplashConfig);

        }
        // The reset runs whether or not anything was sent, so stale stamps never carry over into
        // the next launch.
        resetAllSplashTime();
    }

}
