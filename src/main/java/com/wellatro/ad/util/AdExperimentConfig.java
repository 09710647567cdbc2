/*
 * Holds the advertising and experiment settings as a lazily filled singleton backed by a private
 * SharedPreferences file, and keeps memory and disk in step. At startup, loadAdSettings copies
 * stored values into fields. Later, server JSON arrives through readAdConfig and parseAbTestJson.
 * Each of those parsers updates the fields and writes the same values back to preferences, so the
 * getters see them at once and they survive a restart. Some getters read preferences directly
 * instead of a field, so they reflect the last write even when loadAdSettings has not run.
 */
package com.wellatro.ad.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.ad.AdvertisementModule;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdExperimentConfig {
    /**
     * Created eagerly when the class initializes, so the preferences field below is resolved on
     * first use of the class. The application context must already be obtainable at that moment.
     */
    private static final AdExperimentConfig ourInstance = new AdExperimentConfig();

    public static final String SPLASH_IMAGE_DURATION = "image_duration";
    public static final String SPLASH_SESSION_TIME = "session_time";

    public static final String SPLASH_PUSH_PB = "push_splash_pb";
    public static final String SPLASH_PUSH_SPLASH_BUCKET = "push_splash_bucket";
    public static final String SPLASH_PUSH_SESSION_TIME = "push_splash_session_time";

    private static final String APP_STORE_BUCKET = "app_store_bucket";
    private static final String APP_JUMP_TO_STORE = "app_store_jump_to_store";

    private static final String KEY_HOME_POP_AD_ENABLE = "home_pop_ad";
    private static final String KEY_PULL2REFRESH_AD_ENABLE = "pull_refresh_ad";
    private static final String KEY_BLOSSOM_AD_ENABLE = "blossom_ad";
    private static final String KEY_NEW_UI_THEME = "new_ui_theme";

    private static final String SETTING_FILE = "ad_config";
    private static final String SPLASH_FETCH_TIME = "fetch_time";
    private static final String SPLASH_WAITING_TIME = "waiting_time";
    private static final String FLOATING_WAITING_TIME = "fw_wait_time";
    private static final String FLOATING_INTERVAL_TIME = "fw_interval_time";
    private static final String FLOATING_CHANNEL_COUNT = "fw_channel_count";
    private static final String FLOATING_DAY_COUNT = "fw_day_count";
    private static final String ENDCARD_RATE = "endcard_rate";

    private static final String TT_SDK_ENABLE = "ttt_enable";
    private static final String TT_SDK_CODE_ID = "tt_code_id";
    private static final String TT_SDK_CONTENT_BOTTOM_ID = "tt_content_bottom_id";
    private static final String TT_SDK_CONTENT_RELATED_ID = "tt_content_related_id";
    private static final String TT_SDK_VIDEO_INSERT_ID = "tt_video_insert_id";
    private static final String TT_SDK_REWARD_CODE_ID_FOR_DZP = "tt_reward_code_id_dzp";
    private static final String TT_SDK_REWARD_CODE_ID_FOR_51 = "tt_reward_code_id_51";
    private static final String TT_SDK_APP_ID = "tt_app_id";
    private static final String TT_SDK_APP_SECRET = "tt_app_secret";
    private static final String ZHONGSHI_SDK_ENABLE = "zhongshi_enable";
    private static final String ZHONGSHI_SDK_CODE_ID = "zhongshi_code_id";

    private static final String KEY_VIEW_EXPOSE_TIME = "view_expose_time";

    // 本地配置加载完成后为true
    private boolean mbLoadProperties = false;
    /**
     * The -1 defaults for the splash and floating fields remain visible through the getters until
     * loadAdSettings or readSplashConfig assigns real values.
     */
    private int fetchTime = -1;
    private int waitingTime = -1;
    private int sessionTime = -1;
    private float pushProbability;
    private String pushBucket = "";
    private int pushSessionTime = 7200;

    /**
     * These two timing fields hold milliseconds, while preferences store the raw seconds and
     * minutes. Conversion is therefore applied only when a value is loaded or parsed, never when
     * it is written.
     */
    private long floatingWaitingTime = -1;
    private long floatingIntervalTime = -1;
    private int floatingChannelCount = -1;
    private int floatingDayCount = -1;

    private float endCardRate = 0.35f;

    private String mAppstoreBucket;
    public int mAppstoreJumpToStore;

    private boolean ttEnable;
    private String ttCodeId;
    private String ttContentBottomId;
    private String ttContentRelatedId;
    private String ttVideoInsertId;
    private String ttRewardCodeIdForDZP;
    private String ttRewardCodeIdFor51;
    private String ttAppId;
    private String ttAppSecret;


    private boolean zhongshiEnable;
    private String zhongshiCodeId;


    private final SharedPreferences preferences = AdvertisementModule.getApplicationContext().getSharedPreferences(SETTING_FILE, Context.MODE_PRIVATE);

    private AdExperimentConfig() {
    }

    /**
     * All callers share this one instance, so any parser's update is seen by every reader of the
     * getters.
     */
    public static AdExperimentConfig getInstance() {
        return ourInstance;
    }

    public int getFetchTime() {
        return fetchTime;
    }

    public int getWaitingTime() {
        return waitingTime;
    }

    public int getSplashSessionTime() {
        return sessionTime;
    }

    /**
     * Clamps a negative stored or server probability to 0 before returning it, and keeps the
     * clamped value in the field.
     */
    public float getPushProbability() {
        if (pushProbability < 0) {
            pushProbability = 0;
        }
        return pushProbability;
    }

    public String getPushBucket() {
        return pushBucket;
    }

    public int getPushSessionTime() {
        return pushSessionTime;
    }

    /**
     * Changes only the in-memory rate. The next loadAdSettings replaces it with the persisted
     * ENDCARD_RATE value.
     */
    public void setEndCardRate(float endCardRate) {
        this.endCardRate = endCardRate;
    }

    public float getEndCardRate() {
        return endCardRate;
    }

    /**
     * Restores every cached field from preferences. It should run before the getters backed by
     * fields are read, otherwise they return the initial field values.
     */
    public void loadAdSettings() {
        loadAllSplashSettings();
        loadSdkConfig();
        loadAdsConfig();
    }

    private void loadAllSplashSettings() {
        // The defaults here match the server defaults used in readSplashConfig, so a fresh install
        // and a splash config without these keys behave the same.
        fetchTime = preferences.getInt(SPLASH_FETCH_TIME, 250);
        waitingTime = preferences.getInt(SPLASH_WAITING_TIME, 1750);
        sessionTime = preferences.getInt(SPLASH_SESSION_TIME, 7200);
        pushProbability = preferences.getFloat(SPLASH_PUSH_PB, 0.0f);
        // The bucket defaults to null here, unlike the empty-string default used for the app store
        // bucket below.
        pushBucket = preferences.getString(SPLASH_PUSH_SPLASH_BUCKET, null);
        pushSessionTime = preferences.getInt(SPLASH_PUSH_SESSION_TIME, 7200);

        mAppstoreBucket = preferences.getString(APP_STORE_BUCKET, "");
        mAppstoreJumpToStore = preferences.getInt(APP_JUMP_TO_STORE, 0);

        // Converts stored seconds to milliseconds, for example the default 45 gives 45000 ms.
        floatingWaitingTime = preferences.getInt(FLOATING_WAITING_TIME, 45) * 1000L;
        // Converts stored minutes to milliseconds: 30 * 60 gives 1800 in int arithmetic, and *
        // 1000L then gives 1800000 ms as a long.
        floatingIntervalTime = preferences.getInt(FLOATING_INTERVAL_TIME, 30) * 60 * 1000L;
        floatingChannelCount = preferences.getInt(FLOATING_CHANNEL_COUNT, 3);
        floatingDayCount = preferences.getInt(FLOATING_DAY_COUNT, 5);

        mbLoadProperties = true;
    }

    private void loadSdkConfig() {
        ttEnable = preferences.getBoolean(TT_SDK_ENABLE, false);
        ttCodeId = preferences.getString(TT_SDK_CODE_ID, "");
        ttContentBottomId = preferences.getString(TT_SDK_CONTENT_BOTTOM_ID, "");
        ttContentRelatedId = preferences.getString(TT_SDK_CONTENT_RELATED_ID, "");
        ttVideoInsertId = preferences.getString(TT_SDK_VIDEO_INSERT_ID, "");
        ttRewardCodeIdForDZP = preferences.getString(TT_SDK_REWARD_CODE_ID_FOR_DZP, "");
        ttRewardCodeIdFor51 = preferences.getString(TT_SDK_REWARD_CODE_ID_FOR_51, "");
        ttAppId = preferences.getString(TT_SDK_APP_ID, "");
        ttAppSecret = preferences.getString(TT_SDK_APP_SECRET, "");

        zhongshiEnable = preferences.getBoolean(ZHONGSHI_SDK_ENABLE, false);
        zhongshiCodeId = preferences.getString(ZHONGSHI_SDK_CODE_ID, "");
    }

    private void loadAdsConfig() {
        endCardRate = preferences.getFloat(ENDCARD_RATE, 0.35f);
    }

    /**
     * Dispatches the server config by sub-object. A missing "tt_config" or "ads_config" is passed
     * as null and ignored by the readers. The cheetahfun settings are read from inside
     * "tt_config", not from a top-level key.
     */
    public void readAdConfig(JSONObject json) {
        readSplashConfig(json);
        readTTSdkConfig(json.optJSONObject("tt_config"));
        readAdJson(json.optJSONObject("ads_config"));
        readBaoQuGameSdkConfig(json.optJSONObject("tt_config"));
    }

    /**
     * Does nothing if "splash_config" is absent. When present, the floating values and the view
     * expose time are written unconditionally, while the fetch, waiting and session times are
     * applied only when they pass the positivity checks below.
     */
    public void readSplashConfig(@NonNull JSONObject json) {
        JSONObject splash_config = json.optJSONObject("splash_config");

        if (splash_config != null) {
            Log.v(SplashScreenDbUtil.TAG, splash_config.toString());

            int fetch_time = splash_config.optInt("fetch_time", 250);
            int waiting_time = splash_config.optInt("waiting_time", 1750);
            int session_time = splash_config.optInt("session_time", 7200);
            // Persists through its own editor with an immediate apply, separate from the editor
            // batch built below.
            setViewExposeTime(splash_config.optInt("view_expose_time", 1));
            int floating_waiting_time = splash_config.optInt("fw_wait_time", 45);
            floatingWaitingTime = floating_waiting_time * 1000L;
            int floating_interval_time = splash_config.optInt("fw_interval_time", 30);
            floatingIntervalTime = floating_interval_time * 60 * 1000L;
            floatingChannelCount = splash_config.optInt("fw_channel_count", 3);
            floatingDayCount = splash_config.optInt("fw_day_count", 5);
            SharedPreferences.Editor editor = preferences.edit();
            // Fetch and waiting times are accepted only as a pair. For example, fetch_time 0 with
            // waiting_time 2000 leaves both the previous fields and the stored values untouched.
            if (fetch_time > 0 && waiting_time > 0) {
                editor.putInt(SPLASH_FETCH_TIME, fetch_time);
                editor.putInt(SPLASH_WAITING_TIME, waiting_time);
                fetchTime = fetch_time;
                waitingTime = waiting_time;
            }

            if (session_time > 0) {
                editor.putInt(SPLASH_SESSION_TIME, session_time);
                sessionTime = session_time;
            }
            // Stores the raw seconds and minutes, not the converted fields, because
            // loadAllSplashSettings multiplies again on load.
            editor.putInt(FLOATING_WAITING_TIME, floating_waiting_time);
            editor.putInt(FLOATING_INTERVAL_TIME, floating_interval_time);
            editor.putInt(FLOATING_CHANNEL_COUNT, floatingChannelCount);
            editor.putInt(FLOATING_DAY_COUNT, floatingDayCount);
            editor.apply();
        }
    }

    /**
     * Updates the end card rate only when the key exists. optString turns a JSON number such as
     * 0.5 into "0.5", and parseFloat then yields 0.5f.
     */
    public void readAdJson(JSONObject adJson) {
    if (adJson == null) {
        return;
    }
    if (adJson.has("endcard_rate")) {

        try {
            this.endCardRate = Float.parseFloat(adJson.optString("endcard_rate", "0.35"));

            SharedPreferences.Editor editor = preferences.edit();
            editor.putFloat(ENDCARD_RATE, endCardRate);
            editor.apply();
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
            }
        }
    }

    public void readTTSdkConfig(JSONObject ttConfigJson) {
        /** "tt_config": {
         "enable": 1,
         "ads_appid": "",
         "ads_app_secret": "",
         "ads_feed_code4Page": "",
         "ads_feed_code4PageRelated": "",
         "ads_feed_code4PostVideo": "",
         "ads_feed_code": "",
         "ads_reward_code": ""
         }*/
        if (ttConfigJson == null) {
            return;
        }

        // Only the value 1 enables the SDK; 0, 2 or a missing key all give false.
        ttEnable = ttConfigJson.optInt("enable", 0) == 1;
        // optString yields "" for a missing key, so an omitted id overwrites any earlier id with
        // an empty string, both in memory and on disk.
        ttCodeId = ttConfigJson.optString("ads_feed_code");
        ttContentBottomId = ttConfigJson.optString("ads_feed_code4Page");
        ttContentRelatedId = ttConfigJson.optString("ads_feed_code4PageRelated");
        ttVideoInsertId = ttConfigJson.optString("ads_feed_code4PostVideo");
        ttRewardCodeIdForDZP = ttConfigJson.optString("ads_reward_code");
        ttRewardCodeIdFor51 = ttConfigJson.optString("ads_ug_reward_code");
        ttAppId = ttConfigJson.optString("ads_appid");
        ttAppSecret = ttConfigJson.optString("ads_app_secret");

        zhongshiEnable = ttConfigJson.optInt("zhongshi_enable", 0) == 1;
        zhongshiCodeId = ttConfigJson.optString("zhongshi_feed_code");

        // Writes every field just parsed in one batch, so the next loadSdkConfig restores exactly
        // this state.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(TT_SDK_ENABLE, ttEnable);
        editor.putString(TT_SDK_CODE_ID, ttCodeId);
        editor.putString(TT_SDK_CONTENT_BOTTOM_ID, ttContentBottomId);
        editor.putString(TT_SDK_CONTENT_RELATED_ID, ttContentRelatedId);
        editor.putString(TT_SDK_VIDEO_INSERT_ID, ttVideoInsertId);
        editor.putString(TT_SDK_REWARD_CODE_ID_FOR_DZP, ttRewardCodeIdForDZP);
        editor.putString(TT_SDK_REWARD_CODE_ID_FOR_51, ttRewardCodeIdFor51);
        editor.putString(TT_SDK_APP_ID, ttAppId);
        editor.putString(TT_SDK_APP_SECRET, ttAppSecret);

        editor.putBoolean(ZHONGSHI_SDK_ENABLE, zhongshiEnable);
        editor.putString(ZHONGSHI_SDK_CODE_ID, zhongshiCodeId);

        editor.apply();
    }

    public String getTtContentBottomId() {
        return ttContentBottomId;
    }

    public String getTtContentRelatedId() {
        return ttContentRelatedId;
    }

    public String getTtVideoInsertId() {
        return ttVideoInsertId;
    }

    public String getTtCodeId() {
        return ttCodeId;
    }

    /**
     * Type 0 selects the DZP reward id and type 1 the 51 reward id. Any other type returns null.
     */
    public String getTtRewardCodeId(int type) {
        String ttRewardId = null;
        switch (type) {
            case 0:
                ttRewardId = ttRewardCodeIdForDZP;
                break;
            case 1:
                ttRewardId = ttRewardCodeIdFor51;
                break;
            default:
        }
        return ttRewardId;
    }

    public String getTtAppId() {
        return ttAppId;
    }

    public String getTtAppSecret() {
        return ttAppSecret;
    }

    public boolean isTtEnable() {
        return ttEnable;
    }

    /**
     * Reads preferences rather than the zhongshiEnable field, so it reflects the last
     * readTTSdkConfig even before loadAdSettings runs.
     */
    public boolean isZhongshiEnable() {
        return preferences.getBoolean(ZHONGSHI_SDK_ENABLE, false);
    }

    public String getZhongshiCodeId() {
        return preferences.getString(ZHONGSHI_SDK_CODE_ID, "");
    }

    /**
     * Expects the object that holds "cheetahfun_config" nested inside it. Either level being
     * absent leaves the stored cheetahfun values unchanged.
     */
    public void readBaoQuGameSdkConfig(JSONObject ttConfigJson) {
        if (ttConfigJson == null) {
            return;
        }
        JSONObject baoquConfigJson = ttConfigJson.optJSONObject("cheetahfun_config");
        if (baoquConfigJson == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("cheetahfun_sdkid", baoquConfigJson.optString("cheetahfun_sdkid"));
        editor.putString("cheetahfun_host", baoquConfigJson.optString("cheetahfun_host"));
        editor.putString("cheetahfun_feed_code", baoquConfigJson.optString("cheetahfun_feed_code"));
        editor.putString("cheetahfun_banner_code", baoquConfigJson.optString("cheetahfun_banner_code"));
        editor.putString("cheetahfun_reward_code", baoquConfigJson.optString("cheetahfun_reward_code"));
        // Stored as a boolean that is true only when "enable" equals 1, and read back by
        // isCheetahfunEnable with false as the default.
        editor.putBoolean("cheetahfun_enable", baoquConfigJson.optInt("enable", 0) == 1);
        editor.apply();
    }

    public String getCheetahfunSdkId() {
        return preferences.getString("cheetahfun_sdkid", "");
    }

    public String getCheetahfunHost() {
        return preferences.getString("cheetahfun_host", "");
    }

    public String getCheetahfunFeedCode() {
        return preferences.getString("cheetahfun_feed_code", "");
    }

    public String getCheetahfunBannerCode() {
        return preferences.getString("cheetahfun_banner_code", "");
    }

    public String getCheetahfunRewardCode() {
        return preferences.getString("cheetahfun_reward_code", "");
    }

    public boolean isCheetahfunEnable() {
        return preferences.getBoolean("cheetahfun_enable", false);
    }

    /**
     * Sets the fields and preferences together, so getPushProbability, getPushBucket and
     * getPushSessionTime agree with what loadAllSplashSettings would restore.
     */
    public void saveSplashProbability(float splash_push_pb, String bucket, int session_time) {
        SharedPreferences.Editor editor = preferences.edit();
        this.pushProbability = splash_push_pb;
        this.pushBucket = bucket;
        this.pushSessionTime = session_time;

        editor.putFloat(SPLASH_PUSH_PB, splash_push_pb);
        editor.putString(SPLASH_PUSH_SPLASH_BUCKET, bucket);
        editor.putInt(SPLASH_PUSH_SESSION_TIME, session_time);
        editor.apply();
    }

    /**
     * Does nothing without an "app_store" object. With one, a missing bucket becomes "" and a
     * missing jump_store becomes 0.
     */
    public void saveAppStoreBucket(@NonNull JSONObject jsonObj) {
        JSONObject appStore = jsonObj.optJSONObject("app_store");
        if (appStore != null) {
            mAppstoreBucket = appStore.optString("bucket");
            mAppstoreJumpToStore = appStore.optInt("jump_store");

            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(APP_STORE_BUCKET, mAppstoreBucket);
            editor.putInt(APP_JUMP_TO_STORE, mAppstoreJumpToStore);
            editor.apply();
        }
    }

    /**
     * The three ad switches are stored as int 1 or 0. Their readers treat a never-written key as
     * 1, meaning enabled.
     */
    public void setHomePopAdEnabled(boolean isOpen) {
        preferences.edit().putInt(KEY_HOME_POP_AD_ENABLE, isOpen ? 1 : 0).apply();
    }

    public void setPull2RefreshAdEnabled(boolean isOpen) {
        preferences.edit().putInt(KEY_PULL2REFRESH_AD_ENABLE, isOpen ? 1 : 0).apply();
    }

    public void setBlossomsAdEnabled(boolean isOpen) {
        preferences.edit().putInt(KEY_BLOSSOM_AD_ENABLE, isOpen ? 1 : 0).apply();
    }

    public void setNewUiTheme(int uiTheme) {
        preferences.edit().putInt(KEY_NEW_UI_THEME, uiTheme).apply();
    }

    public static boolean useNewUiTheme() {
        return true;
    }

    public boolean isHomePopAdEnabled() {
        return preferences.getInt(KEY_HOME_POP_AD_ENABLE, 1) == 1;
    }

    public boolean isPull2RefreshAdEnabled() {
        return preferences.getInt(KEY_PULL2REFRESH_AD_ENABLE, 1) == 1;
    }

    public boolean isBlossomsAdEnabled() {
        return preferences.getInt(KEY_BLOSSOM_AD_ENABLE, 1) == 1;
    }

    /**
     * Only readSplashConfig calls this setter; the stored value defaults to 1 in
     * getViewExposeTime.
     */
    private void setViewExposeTime(int viewExposeTime) {
        preferences.edit().putInt(KEY_VIEW_EXPOSE_TIME, viewExposeTime).apply();
    }

    public int getViewExposeTime() {
        return preferences.getInt(KEY_VIEW_EXPOSE_TIME, 1);
    }

    public long getFloatingWaitingTime() {
        return floatingWaitingTime;
    }

    public long getFloatingIntervalTime() {
        return floatingIntervalTime;
    }

    public int getFloatingChannelCount() {
        return floatingChannelCount;
    }

    public int getFloatingDayCount() {
        return floatingDayCount;
    }

    /**
     * Rewrites every experiment flag on each call, including when its object is missing, so stale
     * values never outlive a response. An absent switch object enables its ad, and a present one
     * disables it only when its flag is exactly 0. For example, "homePopAdEnable": 2 still enables
     * the ad.
     */
    public void parseAbTestJson(@NonNull JSONObject json) {
        JSONObject tempJson = json.optJSONObject("homePopAd");

        boolean defaultValue = tempJson == null || (tempJson.optInt("homePopAdEnable", 1) != 0);
        setHomePopAdEnabled(defaultValue);

        tempJson = json.optJSONObject("pulltorefreshAd");

        defaultValue = tempJson == null || (tempJson.optInt("pulltorefreshAdEnable", 1) != 0);
        setPull2RefreshAdEnabled(defaultValue);

        tempJson = json.optJSONObject("blossomAd");

        defaultValue = tempJson == null || (tempJson.optInt("blossomAdEnable", 1) != 0);
        setBlossomsAdEnabled(defaultValue);

        JSONObject new_ui_test_nov = json.optJSONObject("NEWUITEST_NOV");
        int ui = 0;

        if (new_ui_test_nov != null) {
            // optInt without a fallback returns 0 for a missing "ui" key, the same value used when
            // the whole object is absent.
            ui = new_ui_test_nov.optInt("ui");
        }
        setNewUiTheme(ui);

        JSONObject splash_push_obj = json.optJSONObject("push_splash");
        if (splash_push_obj != null) {
            float push_splash_pb = (float) splash_push_obj.optDouble("pb", 0);
            String push_bucket = splash_push_obj.optString("bucket", null);
            int push_session_time = splash_push_obj.optInt("session_time", 7200);
            saveSplashProbability(push_splash_pb, push_bucket, push_session_time);
        } else {
            // Without "push_splash", the probability, bucket and push session time are all
            // cleared. The session time becomes 0 rather than the 7200 used when the object exists
            // but lacks "session_time".
            saveSplashProbability(0, null, 0);
        }

        saveAppStoreBucket(json);

        JSONObject useNarrowLayoutJson = json.optJSONObject("Related_narrow_layout");

        // Narrow layout defaults to 1 both when the object is absent and when it lacks
        // "narrowlayout".
        int useNarrowLayout = 1;
        if (useNarrowLayoutJson != null) {
            useNarrowLayout = useNarrowLayoutJson.optInt("narrowlayout", 1);
        }
        setUseNarrowLayout(useNarrowLayout);
    }

    private void setUseNarrowLayout(int useNarrowLayout) {
        preferences.edit().putInt("narrowlayout", useNarrowLayout).apply();
    }

    /**
     * True only for the stored value 1. Any other stored integer, such as 2, means false.
     */
    public boolean useNarrowLayout() {
        return preferences.getInt("narrowlayout", 1) == 1;
    }

    private static final String PROFILE_INFO = "profile_info";

    /**
     * String.valueOf turns a null array into the text "null". supportDownloadManager then fails to
     * parse that text and returns false.
     */
    public void saveProfileInfo(JSONArray jsonArray) {
        preferences.edit().putString(PROFILE_INFO, String.valueOf(jsonArray)).apply();
    }

    /**
     * Parses the stored profile array and returns true as soon as any element's "type" equals
     * "download_manager". An empty or missing string, a parse failure, or no match all give false.
     */
    public boolean supportDownloadManager() {
        String profileInfo = preferences.getString(PROFILE_INFO, null);

        try {
            if (!TextUtils.isEmpty(profileInfo)) {
                JSONArray profileArray = new JSONArray(profileInfo);
                for (int i = 0; i < profileArray.length(); i++) {
                    if (TextUtils.equals("download_manager", profileArray.optJSONObject(i).optString("type"))) {
                        return true;
                    }
                }
            }
        } catch (JSONException e) {
            LogUtils.printStackTrace(e);
        }

        return false;
    }
}
