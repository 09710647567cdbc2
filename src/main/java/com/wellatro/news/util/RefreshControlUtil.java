/*
 * Throttles periodic work by storing, for each operation, the wall-clock time it last ran as a
 * long in the "hipu" SharedPreferences file, then comparing that time's age with a per-operation
 * threshold. Callers ask checkNeedUpdate, or the per-channel variants, whether enough time has
 * passed, and call saveLastOperationTime once the work is done. A missing or zero record counts as
 * never run. Every access reopens the preferences through the application held by
 * CommonBusinessModule, so that module must be set up before any call.
 */
package com.wellatro.news.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class RefreshControlUtil {
    /**
     * Each constant pairs a preference key with a minimum interval in milliseconds; for example,
     * AB_TEST is 4 * 3600_000L = 14,400,000 ms. Renaming a tag orphans the stored time, so the
     * next check treats that operation as never run.
     */
    public enum OPERATION {
        LOGIN("last_login", 2592000000L/*30 day*/),
        GROUP_LIST("last_user_channel_list", 14400000L/*4 hour*/),
        CHECK_UPDATE("last_check_update", 172800000L/*48 hour*/),
        CACULATE_CACHE("caculate_cache_size", 900000L/*15 minute*/),
        POPULAR_NEWS("last_popular_news", 3600000L/*1 hour*/),
        FAVORITE_LIST("last_favorite_list", 7200000L/*2 hour*/),
        POPULAR_NEWS_CACHE("cache_popular_news", 172800000L/*48 hour*/),
        HOT_NEWS("last_hot_news", 3600000L/*1 hour*/),
        POPULAR_CHANNELS("last_popular_channels", 259200000L/*72 hour*/),
        CLEAR_IMAGE_CACHE("clear_image_cache", 43200000L/*12 hour*/),
        HTML_TEMPLATE_UPDATE("html_template_update", 172800000L/*48 hour*/),
        REPORT_LOCATION("report_location", 604800000L/*7 day*/),
        BIND_XIAOMI_PUSH_TOKEN("bind_push_token", 360000L/*6 minute*/),
        EXECUTE_PENDING_OPERATION("execute_pending_op", 60000L/*1 minute*/),
        RETRY_FAILED_REQUEST("retry_failed_request", 60000L/*1 minute*/),
        AD_APP_INSTALL_CHECK("app_install_check", 7200000/*2 hour*/),
        CHN_LIST_UPDATE("chn_list_update", 3600000/*1 hour*/),
        FETCH_MESSAGE_LIST("fetch_message_list", 1200000/*20 minute*/),
        BIND_UMENG_PUSH_TOKEN("bind_umeng_push_token", 360000L/*6 minute*/),
        EXPLORE_DATA_REFRESH("explore_data_updated", 3600000L/* 1hour*/),
        RECV_PUSH("recv_push", 43200000L/* 12 hour*/),
        ABTEST_UPDATE("abtest", 86400000L/* 24 hour*/),
        PHONE_NUMBER("pInfo", 604800000L/*7 day*/),
        WEATHER_ADDR("weather_addr", 14400000L/*4 hour*/),
        CLEAR_HYBRID_REQUEST_CACHE("hybrid_http_cache", 7200000L/*2 hour*/),
        APPX_UPDATED_CONFIG("appx_updated_config", 10800000L /*3hour*/),
        SEND_APP_LIST("send_app_list", 86400000L/*24hour*/),
        REC_APP_LIST("recommend_app_list", 86400000L/*24hour*/),
        BIND_LOCATION_API("bind_location", 600000L /*10minute*/),
        SYNC_SERVER_TIME("sync_server_timestamp", 300000L /*5minute*/),
        INDIVIDUAL_CHANNEL("last_channel_news", 3600000L/*1 hour*/),
        REFRESH_USER_FOLLOWING("refresh_user_following", 86400000L/* 24 hour*/),
        OPPO_ACC_CHECK("check_oppo_acc", 5 * 60_000L/*5min*/),
        OPPO_UPDATE_CHECK("check_oppo_update", 60_000L/*1min*/),
        REFRESH_INSTALLED_APPS("refresh_installed_apps", 86400000L /*24hour*/),
        HEROES_DATA("heroes_data", 86400000L /*24hour*/),
        THIRD_SERVICE("third_service", 86400000L),
        AB_TEST("ab_test", 4 * 3600_000L/*4hou*/),
        OFFLINE_LOG("offline_log", 10 * 60_000L /*10min*/);

        OPERATION(String tag, long threshold) {
            this.tag = tag;
            this.threshold = threshold;
        }

        final String tag;
        public final long threshold;
    }

    public static void saveLastOperationTime(OPERATION operation) {
        saveToPreference(operation.tag);
    }

    /**
     * The key is the caller's string joined to the INDIVIDUAL_CHANNEL tag, so "sports" gives
     * "sports_last_channel_news", and the shared one-hour threshold applies. A first check seeds
     * the key with the current time and returns exceedWhenMissing.
     */
    public static boolean checkIndividualChannelNeedUpdate(String operation, boolean exceedWhenMissing) {
        String key = operation + "_" + OPERATION.INDIVIDUAL_CHANNEL.tag;
        long last = readFromPreference(key);
        if (last == 0) {
            saveToPreference(key);
            return exceedWhenMissing;
        }
        return System.currentTimeMillis() - last > OPERATION.INDIVIDUAL_CHANNEL.threshold;
    }

    public static void saveIndividualChannelNeedUpdate(String operation) {
        String key = operation + "_" + OPERATION.INDIVIDUAL_CHANNEL.tag;
        saveToPreference(key);
    }

    /**
     * Writing 0 instead of removing the key makes the next check treat the channel as never
     * checked, so that check reseeds it and answers with exceedWhenMissing.
     */
    public static void clearIndividualChannelNeedUpdate(String operation) {
        String key = operation + "_" + OPERATION.INDIVIDUAL_CHANNEL.tag;
        saveToPreference(key, 0);
    }

    /**
     * CHECK_UPDATE ignores exceedWhenMissing and answers false on first use,
     * REFRESH_USER_FOLLOWING answers true while no time is stored, and every other operation
     * except LOGIN goes through checkThreshold.
     */
    public static boolean checkNeedUpdate(OPERATION operation, boolean exceedWhenMissing) {
        boolean ret = true;
        switch (operation) {
            case LOGIN:
                ret = checkNeedLogin();
                break;
            case CHECK_UPDATE:
                ret = checkThreshold(operation, false);
                break;
            case REFRESH_USER_FOLLOWING:
                ret = checkRefreshUserFollowing();
                break;
            default:
                ret = checkThreshold(operation, exceedWhenMissing);
                break;
        }
        return ret;
    }

    /**
     * Wipes every key in the file, including all per-channel records, and then writes 0 for four
     * keys; a zero reads the same as an absent key in every check here.
     */
    public static void clearAllRecords() {
        Context context = CommonBusinessModule.getInstance().getApplication();
        SharedPreferences sharedPreferences = context.getSharedPreferences("hipu", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.clear();
        editor.putLong("last_login", 0);
        editor.putLong("last_user_channel_list", 0);
        editor.putLong("last_popular_news", 0);
        editor.putLong("last_favorite_update", 0);

        editor.apply();
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * read straight after sees the new time.
     */
    private static void saveToPreference(String tag) {
        Context context = CommonBusinessModule.getInstance().getApplication();
        SharedPreferences sharedPreferences = context.getSharedPreferences("hipu", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putLong(tag, System.currentTimeMillis());

        editor.apply();
    }

    private static void saveToPreference(String tag, long timestamp) {
        Context context = CommonBusinessModule.getInstance().getApplication();
        SharedPreferences sharedPreferences = context.getSharedPreferences("hipu", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putLong(tag, timestamp);

        editor.apply();
    }

    public static void resetOperationTimeStamp(OPERATION operation) {
        saveToPreference(operation.tag, 0);
    }

    /**
     * The comparison is strict. With a one-hour threshold and a record at 10:00:00.000, a check at
     * 11:00:00.000 returns false and one a millisecond later returns true. Because a missing
     * record is seeded first, even a false first answer starts the clock.
     */
    private static boolean checkThreshold(OPERATION operation, boolean exceedWhenMissing) {
        long last = readFromPreference(operation.tag);
        if (last == 0) {
            saveToPreference(operation.tag);
            return exceedWhenMissing;
        }
        // If the device clock is set back before the stored time, the difference is negative, and
        // the answer stays false until the clock passes last + threshold.
        return System.currentTimeMillis() - last > operation.threshold;
    }

    private static long readFromPreference(String tag) {
        Context context = CommonBusinessModule.getInstance().getApplication();
        SharedPreferences sharedPreferences = context.getSharedPreferences("hipu", Context.MODE_PRIVATE);
        return sharedPreferences.getLong(tag, 0);
    }

    /**
     * Login is needed when there is no active account, when its userid is negative, or when the
     * cookie is null or shorter than three characters. Otherwise the 30-day LOGIN threshold
     * decides, and a first check seeds the time and returns false.
     */
    private static boolean checkNeedLogin() {
        HipuAccount model = GlobalDataCache.getInstance().getActiveAccount();
        if (model != null) {
            if (model.userid < 0) {
                return true;
            }

            String cookie = GlobalDataCache.getInstance().getCookie();
            if (cookie == null || cookie.length() < 3) {
                return true;
            }

            return checkThreshold(OPERATION.LOGIN, false);
        }
        return true;
    }

    /**
     * Unlike checkThreshold, a missing record is not seeded here, so this keeps returning true
     * until saveLastOperationTime stores a time.
     */
    private static boolean checkRefreshUserFollowing() {
        long last = readFromPreference(OPERATION.REFRESH_USER_FOLLOWING.tag);
        if (last == 0) {
            return true;
        }
        return System.currentTimeMillis() - last > OPERATION.REFRESH_USER_FOLLOWING.threshold;
    }

    /**
     * Only POPULAR_NEWS reads its stored time, which is 0 if it was never saved; every other
     * operation gets the current time.
     */
    public static long readLastOperationTime(OPERATION operation) {
        long ret = System.currentTimeMillis();

        if (OPERATION.POPULAR_NEWS == operation)
            ret = readFromPreference(OPERATION.POPULAR_NEWS.tag);

        return ret;
    }

    /**
     * Compares day-of-year and year in the default time zone, so 23:59 and 00:01 on the next day
     * differ although only two minutes apart. Returns false while no time is stored.
     */
    public static boolean overOneDay(OPERATION operation) {
        long last = readFromPreference(operation.tag);
        if (last == 0) {
            return false;
        }
        final Calendar calendar = new GregorianCalendar();
        calendar.setTime(new Date(last));
        int lastDayOfMonth = calendar.get(Calendar.DAY_OF_YEAR);
        int lastYear = calendar.get(Calendar.YEAR);

        calendar.setTime(new Date(System.currentTimeMillis()));
        int curDayOfMonth = calendar.get(Calendar.DAY_OF_YEAR);
        int curYear = calendar.get(Calendar.YEAR);

        return (curDayOfMonth != lastDayOfMonth) || (lastYear != curYear);
    }
}
