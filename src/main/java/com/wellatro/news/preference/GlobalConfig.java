package com.wellatro.news.preference;

import com.skin.SkinConstantsUtil;
import com.wellatro.news.util.TimeUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * Each instance method works against the single store opened in the constructor, so there is never
 * more than one live copy of these values per process when getInstance is the only entry point.
 */
public class GlobalConfig extends BaseConfig {

    /**
     * Must stay volatile for the double-checked locking in getInstance; without it another thread
     * could see a non-null reference before construction has finished.
     */
    private static volatile GlobalConfig instance;

    /**
     * Private so that getInstance is the only way to obtain the object. PREFERENCES_NAME is a
     * compile-time constant, so it can be used here even though its declaration comes later in the
     * file.
     */
    private GlobalConfig() {
        super(PREFERENCES_NAME);
    }

    /**
     * Double-checked locking. The outer null test skips the lock once the instance exists. The
     * inner test stops two threads that both saw null from each creating an instance, because the
     * second thread to enter the lock finds the first one's object.
     */
    public static GlobalConfig getInstance() {
        if (instance == null) {
            synchronized (GlobalConfig.class) {
                if (instance == null) {
                    instance = new GlobalConfig();
                }
            }
        }
        return instance;
    }

    /**
     * The key strings below are the names under which values are persisted, so changing any string
     * leaves values already saved under the old name unreadable through the new one.
     */
    private static final String PREFERENCES_NAME = "global_pref";
    private static final String DOC_READ_COUNT = "doc_read_count";
    // 已读文章数，超过10后不再增加
    private volatile int mReadCount = getInt(DOC_READ_COUNT, 0);
    /**
     * Public prefix that the system-time-sync methods append a port string to, so each port gets
     * its own independent flag.
     */
    public static final String KEY_SYSTEM_SYNC_LOG_HAS_SEND = "SystimeSync_log_has_send";

    private static final String MY_CURRENT_TIME = "my_current_time";
    private static final String KEY_SET_GRAY_MODE = "set_gray_mode";
    private static final String KEY_MANUAL_SET_GRAY = "manual_set_gray";

    private static final String TINKER_PATCH_VERSION = "tinker_patch_version";
    private static final String TINKER_INSTALL_TRIALS = "tinker_install_trials";

    private static final String RICHMAN_RACE_DIALOG_POPUPED = "richman_race_dialog_popuped";
    // 访问天气地址持久化
    private static final String WEATHER_ADDR = "weather_addr";
    // 本地保存的最新版本号 versionName
    private static final String LAST_VERSION = "last_version";
    private static final String SHOW_NEW_ICON = "show_new_icon";
    // 本地保存的最新版本号 versionCode
    private static final String LAST_VERSION_CODE = "last_version_code";
    private static final String OLD_VERSION_CODE = "old_version_code";
    private static final String TOP_NEWS_SETTING_ENABLE = "top_news_setting_enable";

    /* push notification alert */
    private static final String ALREADY_SHOW_PUSH_TIP_DIALOG = "already_show_push_tip_dialog";
    private static final String ALREADY_SHOW_ALLOW_NOTIFICATION_IN_MESSAGE_CENTER =
            "already_show_all_notification_in_message_center";
    /**
     * The getter and the setter for the last push-tip time both use this exact string, so the two
     * must keep sharing the constant.
     */
    private static final String LAST_SHOW_PUSH_TIP_DIALOG_TIME = "lase_show_push_tip_dialog_time";
    private static final String SHOW_PUSH_NUMBER = "show_push_number";

    private static final String SPECIAL_SKIN_ENABLE = "special_skin_enable";
    private static final String CURRENT_SKIN_TYPE_ID = "skin_type_id";
    private static final String SPECIAL_SKIN_TYPE = "special_skin_type";
    private static final String ALLOW_OFFICIAL_SET_SPECIAL_SKIN = "allow_set_special_skin_skin";
    private static final String LAST_NORMAL_MANUAL_SKIN_TYPE_ID = "last_normal_manual_skin_type_id";
    private static final String LOGIN_TIP_DIALOG_SHOWED = "login_tip_dialog_showed";
    private static final String NEED_LOADED_USER_UPGRADE = "need_loaded_user_upgrade";
    private static final String SCALE_AD_ENABLE = "scale_ad_enable";
    private static final String ENABLE_YOUZU_AD = "enable_yozuu_ad";
    private static final String NETWORK_WARNING_SHOWED = "Network_Connection_Warning";
    private static final String SHOW_PERMISSION_TIPS = "show_permission_tips";
    // 使用内部测试数据
    private static final String USEADINTERNALTEST = "use_add_internal_test";

    private static final String H5_SCHEME_WHITE_LIST = "h5_scheme_white_list";
    private static final String DOC_FEEDBACK_REASON_LIST = "doc_feedback_reason_list";

    private static final String CLICKED_SPECIAL_SELLING_URL_UPDATE_TIME = "clicked_special_selling_url_update_time";

    private static final String SHOW_PROFLIE_FRAGMENT_CHUILEI_GUIDE = "my_fragment_chuilei_guide";
    private static final String CHANNEL_READ_HISTORY_DIALOG = "channel_read_history_dialog";
    private static final String LOGIN_PRIVATE_ALLOW = "login_private_allow";
    private static final String UMENG_PUSH_INIT = "umeng_push_init";
    private static final String GETUI_PUSH_INIT = "getui_push_init";
    // 小米push标记
    private static final String XIAOMI_PUSH_INIT = "xiaomi_push_init";
    private static final String SYS_PUSH_INIT = "sys_push_init";
    private static final String LAST_FAKE_PUSH_TIME = "last_fake_push_time";
    private static final String CUSTOM_DEVICE_ID = "custom_device_id";
    private static final String REAL_DEVICE_ID = "real_device_id";
    private static final String ADVERTISING_ID = "advertising_id";
    private static final String MIUI_VER_REPORT = "miui_ver_report";
    /**
     * Prefix only. setPushSupport and isPushSupport append the push type directly after the
     * trailing underscore, for example type "abc" becomes key "push_support_abc".
     */
    private static final String PUSH_SUPPORT = "push_support_";

    private static final String FORBID_OPPO_AUTO_LOGIN = "forbid_oppo_auto_login";
    // 导航栏或发现页是否已展示
    private static final String NAVIBAR_OR_DISCOVERY_SHOWED = "navibar_or_discoery_showed";
    // 导航栏内容是否已展示
    private static final String NAVIBAR_CONTENT_SHOWED = "navibar_content_showed";
    // 是否上报过访客登录的成功
    private static final String HAS_REPORT_GUEST_SUCCESS_REPORT = "has_report_guest_success";
    /**
     * Holds whatever string setLastIPFromHttpDNS last stored. The key string is short, so it must
     * not be confused with other keys when adding new ones.
     */
    private static final String LAST_IP_IN_HTTP_DNS = "l_i_i_h_d";
    // notification recommend 是否开启
    private static final String NOTIFICATION_RECOMMEND_STATE = "notification_recommend_state";
    private static final String NOTIFICATION_RECOMMEND_CLOSE_COUNT = "notification_recommend_close_count";
    private static final String NOTIFICATION_RECOMMEND_NEXT_TIME = "notification_recommend_next_time";
    private static final String NOTIFICATION_RECOMMEND_DATA = "notification_recommend_data";
    // 进入应用时的账号状态
    private static final String ENTER_APP_STATUS = "enter_app_status";
    // UGC 59s模式引导是否已展示
    private static final String UGC_HAS_SHOW_59_MODE_GUIDE = "ugc_59_mode_guide";
    private static final String TEST_LAUNCH_APP_SPEED = "test_launch_app_speed";

    /**
     * These three keys together track the privacy permission prompt: its state, how many times it
     * has popped, and when it last popped. Callers combine them; this class does no arithmetic on
     * them.
     */
    private static final String PRIVACY_PERMISSION_STATE                             = "permission_state";
    private static final String PRIVACY_PERMISSION_POP_TIMES                         = "permission_pop_times";
    private static final String PRIVACY_PERMISSION_POP_LAST_TIME                     = "permission_pop_last_time";

    private static final String TEST_MODE = "enableTestUI";
    private static final String YD_LOG = "yd_log";
    private static final String YD_LOG_OFFLINE = "yd_log_offline";
    @Deprecated
    public static final String POPULAR_CHANNEL_EXPIRED_TIME = "popular_channel_expired_time";
    @Deprecated
    public static final String HOT_CHANNEL_EXPIRED_TIME = "hot_channel_expired_time";
    @Deprecated
    public static final String YIDIANHAO_CHANNEL_EXPIRED_TIME = "yidianhao_channel_expired_time";

    private static final String YD_NEW_ONLINE_USER = "yd_new_online_user";
    private static final String YD_NEW_ACTIVE_USER = "yd_new_active_user";
    private static final String YD_NEW_PRIVACY_USER = "yd_new_privacy_user";

    /* new user guide */
    // FM Tab引导层
    private static final String TAB_FM_GUIDE_NEED_SHOW = "tab_fm_guide_need_show";
    // FM引导层
    private static final String GUIDE_NEED_SHOW_FM = "guide_need_show_fm";
    // 显示小说启动页
    private static final String SHOW_NOVEL_SPLASH = "show_novel_splash";
    // 小说Tab导航页引导层
    private static final String SHOW_NOVEL_GUIDE_LAYER = "show_novel_guide_layer";

    // 是否为升级后的版本
    public static final String IS_UPGRADED_VERSION = "is_upgraded_version";

    public static final String HAS_SHOW_NAVI_CHANNEL_TOP_MENU_GUIDE = "has_show_navichannel_top_menu_guide";

    // 从剪切板获取使用deeplink
    private static final String DEEP_LINK_FROM_CLIPBOARD = "deep_link_from_clipboard";

    // 频道栏名称使用deeplink
    private static final String DEEP_LINK_FROM_CHANNEL_NAME = "deep_link_from_channel_name";

    private static final String DEFAULT_PRESET_BOTTOM_TAB = "default_preset_bottom_tab"; // 预设底部Tab
    private static final String DEFAULT_CHANNEL_PRESET_ID = "default_channel_preset_id"; // 预设频道Id

    private static final String CITY_INFO = "city_info"; // 本地保存城市信息

    private static final String SHOW_VOUCHERDIALOG_SHOWED = "voucher_dialog_showed";

    private static final String PERSONAL_RECOMMENDATION_ALLOWED_OR_NOT = "personal_recommendation_allowed_or_not";

    private static final String ALLOW_GXB_PERMISSION = "allow_gxb_permission";

    /* config for app update popup */
    private static final String UPDATE_POPUP_CONFIG_ID            = "update_popup_image_url";
    private static final String UPDATE_POPUP_LATEST_SHOW_TIME     = "update_popup_latest_show_time";

    // SystemTime 同步log是否已发送
    public boolean isSystemTimeSyncLogHasSend(String timeSyncPort) {
        // The key is the prefix plus the port string, for example port "8080" gives
        // "SystimeSync_log_has_send8080". Each port reads false until its own flag has been set.
        return getBoolean(KEY_SYSTEM_SYNC_LOG_HAS_SEND + timeSyncPort, false);
    }

    public void setSystemTimeSyncLogHasSend(String timeSyncPort) {
        // Can only write true. No method in this class clears the per-port flag, so once set it
        // stays set.
        commitBoolean(KEY_SYSTEM_SYNC_LOG_HAS_SEND + timeSyncPort, true);
    }

    public void setMyCurrentTime(final String time) {
        commitString(MY_CURRENT_TIME, time);
    }

    public String isMyCurrentTime() {
        // Computes its result from System.currentTimeMillis() through
        // TimeUtil.convertToPhoneDateString on every call. It does not read the MY_CURRENT_TIME
        // key that setMyCurrentTime writes.
        return TimeUtil.convertToPhoneDateString(System.currentTimeMillis());
    }

    public void setIsUpgradedVersion(boolean isUpgradedVersion) {
        commitBoolean(IS_UPGRADED_VERSION, isUpgradedVersion);
    }

    public boolean isUpgradedVersion() {
        return getBoolean(IS_UPGRADED_VERSION, false);
    }

    public void setGrayMode(boolean grayMode) {
        commitBoolean(KEY_SET_GRAY_MODE, grayMode);
    }

    public boolean isGrayMode() {
        return getBoolean(KEY_SET_GRAY_MODE, false);
    }

    public void setManualGray(boolean manualGray) {
        commitBoolean(KEY_MANUAL_SET_GRAY, manualGray);
    }

    public boolean isManualGray() {
        return getBoolean(KEY_MANUAL_SET_GRAY, false);
    }

    public String getPatchInstallInfo() {
        // Reads TINKER_INSTALL_TRIALS, the same key setTinkerInstallInfo writes. Returns an empty
        // string when nothing has been stored yet.
        String trialsInfo = getString(TINKER_INSTALL_TRIALS, "");
        return trialsInfo;
    }

    public void setTinkerInstallInfo(String tinkerInstallInfo) {
        commitString(TINKER_INSTALL_TRIALS, tinkerInstallInfo);
    }

    public boolean hasPopedRichmanRaceDialog() {
        return getBoolean(RICHMAN_RACE_DIALOG_POPUPED, false);
    }

    public void setRichmanRaceDialogPoped() {
        commitBoolean(RICHMAN_RACE_DIALOG_POPUPED, true);
    }

    public boolean hasShowVoucherDialog() {
        return getBoolean(SHOW_VOUCHERDIALOG_SHOWED, false);
    }

    public void setVoucherDialogShowed() {
        commitBoolean(SHOW_VOUCHERDIALOG_SHOWED, true);
    }

    public String getPatchVersion() {
        return getString(TINKER_PATCH_VERSION, "");
    }

    public void setPatchVersion(String patchVersion) {
        commitString(TINKER_PATCH_VERSION, patchVersion);
    }

    public boolean isTopNewsEnabled() {
        // Defaults to true, so top news counts as enabled until setTopNewsEnable(false) is
        // committed.
        return getBoolean(TOP_NEWS_SETTING_ENABLE, true);
    }

    public void setTopNewsEnable(boolean enable) {
        commitBoolean(TOP_NEWS_SETTING_ENABLE, enable);
    }

    public String getWeatherAddr() {
        return getString(WEATHER_ADDR, "");
    }

    public void setWeatherAddr(String weatherAddr) {
        commitString(WEATHER_ADDR, weatherAddr);
    }

    public String getNewVersion() {
        return getString(LAST_VERSION, "");
    }

    public void setNewVersion(String lastVersion) {
        commitString(LAST_VERSION, lastVersion);
    }

    public int getNewVersionCode() {
        // Returns 0 when no version code has been stored, which callers see as "no newer version
        // known".
        return getInt(LAST_VERSION_CODE, 0);
    }

    public void setNewVersionCode(int lastversionCode) {
        commitInt(LAST_VERSION_CODE, lastversionCode);
    }

    public void setShowNewIcon(boolean showNewIcon) {
        commitBoolean(SHOW_NEW_ICON, showNewIcon);
    }

    public boolean getShowNewIcon() {
        return getBoolean(SHOW_NEW_ICON, false);
    }

    public void setAlreadyShowPushTipDialog(boolean alreadyShowPushTipDialog) {
        commitBoolean(ALREADY_SHOW_PUSH_TIP_DIALOG, alreadyShowPushTipDialog);
    }

    public void setShowPushTipDialogTime() {
        // Stores the current wall-clock time in milliseconds. getLastPushTipDialogTime returns 0
        // until this has been called once.
        commitLong(LAST_SHOW_PUSH_TIP_DIALOG_TIME, System.currentTimeMillis());
    }

    public void setShowPushNumber(int number) {
        commitInt(SHOW_PUSH_NUMBER, number);
    }

    public int getShowPushNumber() {
        return getInt(SHOW_PUSH_NUMBER, 0);
    }

    public void setAlreadyShowAllowNotificationInMessageCenter(boolean alreadyShowAllowNotificationInMessageCenter) {
        commitBoolean(ALREADY_SHOW_ALLOW_NOTIFICATION_IN_MESSAGE_CENTER, alreadyShowAllowNotificationInMessageCenter);
    }

    public boolean getAlreadyShowPushTipDialog() {
        return getBoolean(ALREADY_SHOW_PUSH_TIP_DIALOG, false);
    }

    public long getLastPushTipDialogTime() {
        return getLong(LAST_SHOW_PUSH_TIP_DIALOG_TIME, 0L);
    }

    public boolean getAlreadyShowAllowNotificationInMessageCenter() {
        return getBoolean(ALREADY_SHOW_ALLOW_NOTIFICATION_IN_MESSAGE_CENTER, false);
    }

    public void setCurrentSkinTypeId(String skinTypeId) {
        commitString(CURRENT_SKIN_TYPE_ID, skinTypeId);
    }

    public String getCurrentSkinTypeId(String defaultValue) {
        // The caller's defaultValue is returned only when the key is absent. A stored value, even
        // an empty string, wins.
        String skinTypeId = getString(CURRENT_SKIN_TYPE_ID, defaultValue);
        return skinTypeId;
    }

    public void setCurrentSpecialSkinTypeId(String skinTypeId) {
        commitString(SPECIAL_SKIN_TYPE, skinTypeId);
    }

    public String getCurrentSpecialSkinTypeId(String defaultValue) {
        return getString(SPECIAL_SKIN_TYPE, defaultValue);
    }

    public boolean getAllowSetSpecialSkin() {
        // Defaults to true, so official special skins are allowed until the setter stores false.
        return getBoolean(ALLOW_OFFICIAL_SET_SPECIAL_SKIN, true);
    }

    public void setAllowSetSpecialSkin(boolean allowSetSpecialSkin) {
        commitBoolean(ALLOW_OFFICIAL_SET_SPECIAL_SKIN, allowSetSpecialSkin);
    }

    public void setLastNormalManualSkinTypeId(String lastNormalManualSkinTypeId) {
        // Persists only ids that SkinConstantsUtil.isInLocalSKinTypes accepts. Any other id is
        // dropped without notice and the previously stored id remains, so
        // getLastNormalManualSKinTypeId keeps returning the old value, or "" if none was ever
        // accepted.
        if (SkinConstantsUtil.isInLocalSKinTypes(lastNormalManualSkinTypeId)) {
            commitString(LAST_NORMAL_MANUAL_SKIN_TYPE_ID, lastNormalManualSkinTypeId);
        }
    }

    public void incDocReadCount() {
        // mReadCount is loaded from the store once, when the instance is built; field initializers
        // run after the super constructor, so the store is ready by then. The guard lets the count
        // grow to 11 and no further. From 10 the test fails, the count becomes 11 and is
        // committed; from 11 the method returns without writing.
        if (mReadCount > 10) {
            return;
        }
        ++mReadCount;
        // The stored value is written after the in-memory increment so that the store and the
        // cached field hold the same number.
        commitInt(DOC_READ_COUNT, mReadCount);
    }

    public void setLoginTipDialogShowed() {
        commitBoolean(LOGIN_TIP_DIALOG_SHOWED, true);
    }

    public String getLastNormalManualSKinTypeId() {
        return getString(LAST_NORMAL_MANUAL_SKIN_TYPE_ID, "");
    }

    public void setSpecialSkinEnable(boolean enable) {
        commitBoolean(SPECIAL_SKIN_ENABLE, enable);
    }

    public boolean getSpecialSkinEnable() {
        return getBoolean(SPECIAL_SKIN_ENABLE, false);
    }

    public void setNeedLoadUserUpgrade(boolean needLoadUserUpgrade) {
        commitBoolean(NEED_LOADED_USER_UPGRADE, needLoadUserUpgrade);
    }

    public boolean getNeedLoadUserUpgrade() {
        return getBoolean(NEED_LOADED_USER_UPGRADE, false);
    }

    public int getOldVersionCode() {
        return getInt(OLD_VERSION_CODE, 0);
    }

    public void setOldVersionCode(int oldVersionCode) {
        commitInt(OLD_VERSION_CODE, oldVersionCode);
    }

    public boolean isShowPermissionTips() {
        // Defaults to true. setShowPermissionTips commits false, so calling it hides the tips for
        // good; no method here sets the key back to true.
        return getBoolean(SHOW_PERMISSION_TIPS, true);
    }

    public void setShowPermissionTips() {
        commitBoolean(SHOW_PERMISSION_TIPS, false);
    }

    // 内部测试广告数据
    public void setAdInternalTest(boolean useInternalData) {
        commitBoolean(USEADINTERNALTEST, useInternalData);
    }

    public boolean getAdInternalTest() {
        return getBoolean(USEADINTERNALTEST, false);
    }

    public void setH5SchemeWhiteList(HashSet<String> h5SchemeWhiteList) {
        // Stores the whole set under one key, so each call replaces the previous set rather than
        // merging with it.
        commitStringSet(H5_SCHEME_WHITE_LIST, h5SchemeWhiteList);
    }

    public Set<String> getH5SchemeWhiteList() {
        // The default is a fresh empty HashSet built on each call, so when the key is absent the
        // caller gets an empty set rather than null.
        return getStringSet(H5_SCHEME_WHITE_LIST, new HashSet<String>());
    }

    public void setDocFeedbackReasonList(HashSet<String> docFeedbackReasonList) {
        commitStringSet(DOC_FEEDBACK_REASON_LIST, docFeedbackReasonList);
    }

    public Set<String> getDocFeedbackReqsonList() {
        // Reads the same key setDocFeedbackReasonList writes, with a fresh empty set as the
        // default.
        return getStringSet(DOC_FEEDBACK_REASON_LIST, new HashSet<String>());
    }

    private int getDocReadCount() {
        // Returns the cached mReadCount, not a fresh read from the store. The value therefore
        // reflects load-time data plus increments made through this instance.
        return mReadCount;
    }

    public boolean isLoginTipDialogShowed() {
        return getBoolean(LOGIN_TIP_DIALOG_SHOWED, false);
    }

    public void setClickedSpecialSellingUrlUpdateTime(int time) {
        commitInt(CLICKED_SPECIAL_SELLING_URL_UPDATE_TIME, time);
    }

    public int getClickedSpecialSellingUrlUpdateTime() {
        return getInt(CLICKED_SPECIAL_SELLING_URL_UPDATE_TIME, 0);
    }

    public void setNetworkWarningShowed(boolean hasShowed) {
        commitBoolean(NETWORK_WARNING_SHOWED, hasShowed);
    }

    public boolean getNetworkWarningShowed() {
        return getBoolean(NETWORK_WARNING_SHOWED, false);
    }

    public void setUmengPushInit(boolean enable) {
        commitBoolean(UMENG_PUSH_INIT, enable);
    }

    public boolean reUmengPushInit() {
        // Defaults to true when unset. This returns whatever setUmengPushInit last stored.
        return getBoolean(UMENG_PUSH_INIT, true);
    }

    public void setGeTuiPushInit(boolean enable) {
        commitBoolean(GETUI_PUSH_INIT, enable);
    }

    public boolean reGeTuiPushInit() {
        // Same pattern as the Umeng getter: true until setGeTuiPushInit(false) is committed.
        return getBoolean(GETUI_PUSH_INIT, true);
    }

    public void setXiaomiPushInit(boolean enable) {
        commitBoolean(XIAOMI_PUSH_INIT, enable);
    }

    public boolean unRegisterXiaoPush() {
        // Returns the XIAOMI_PUSH_INIT flag written by setXiaomiPushInit, defaulting to true when
        // nothing is stored.
        return getBoolean(XIAOMI_PUSH_INIT, true);
    }

    public void commitSysPushInitTime() {
        // Records the current time in milliseconds. getSysPushInitTime returns 0 until this has
        // run.
        commitLong(SYS_PUSH_INIT, System.currentTimeMillis());
    }

    public long getSysPushInitTime() {
        return getLong(SYS_PUSH_INIT, 0L);
    }

    public void setLastFakePushTime(boolean force) {
        // With force set, the timestamp is always overwritten with now.
        if (force) {
            commitLong(LAST_FAKE_PUSH_TIME, System.currentTimeMillis());

        } else {
            // Without force, the timestamp is written only when none exists yet, where 0 means
            // absent. The first recorded time is therefore kept across later non-forced calls.
            long fakePush = getLong(LAST_FAKE_PUSH_TIME, 0L);
            if (fakePush == 0) {
                commitLong(LAST_FAKE_PUSH_TIME, System.currentTimeMillis());
            }
        }
    }

    public boolean canPopFakePush() {
        // The default is the current time, so when no fake-push time was ever recorded diff is
        // about 0 and the method returns false.
        long time = getLong(LAST_FAKE_PUSH_TIME, System.currentTimeMillis());
        long diff = System.currentTimeMillis() - time;
        // 距上次超过6小时
        return diff > 21600000L;
    }

    public String getDeviceId() {
        // Returns an empty string until saveDeviceId has stored an id.
        return getString(CUSTOM_DEVICE_ID, "");
    }

    public void saveDeviceId(String sDeviceId) {
        commitString(CUSTOM_DEVICE_ID, sDeviceId);
    }

    public String getRealImei() {
        return getString(REAL_DEVICE_ID, "");
    }

    public void saveRealImei(String sDeviceId) {
        commitString(REAL_DEVICE_ID, sDeviceId);
    }

    public String getAdvertisingId() {
        return getString(ADVERTISING_ID, "");
    }

    public void saveAdvertisingId(String id) {
        commitString(ADVERTISING_ID, id);
    }

    public String getMiuiVer() {
        return getString(MIUI_VER_REPORT, "");
    }

    public void saveMiuiVer(String ver) {
        commitString(MIUI_VER_REPORT, ver);
    }

    public boolean isForbidOppoAutoLogin() {
        return getBoolean(FORBID_OPPO_AUTO_LOGIN, false);
    }

    public void setForbidOppoAutoLogin() {
        commitBoolean(FORBID_OPPO_AUTO_LOGIN, true);
    }

    public boolean hasShowNavibarOrDiscovery() {
        return getBoolean(NAVIBAR_OR_DISCOVERY_SHOWED, false);
    }

    public void setShowNavibarOrDiscovery() {
        commitBoolean(NAVIBAR_OR_DISCOVERY_SHOWED, true);
    }

    public boolean hasShowNavibarContent() {
        return getBoolean(NAVIBAR_CONTENT_SHOWED, false);
    }

    public void setNavibarContentShowed() {
        commitBoolean(NAVIBAR_CONTENT_SHOWED, true);
    }

    public void setHasReportGuestSuccess() {
        commitBoolean(HAS_REPORT_GUEST_SUCCESS_REPORT, true);
    }

    public boolean hasReportGuestSuccess() {
        return getBoolean(HAS_REPORT_GUEST_SUCCESS_REPORT, false);
    }

    public String getLastIPFromHttpDNS() {
        return getString(LAST_IP_IN_HTTP_DNS, "");
    }

    public void setLastIPFromHttpDNS(String ipAddress) {
        commitString(LAST_IP_IN_HTTP_DNS, ipAddress);
    }

    public int getEnterAppStatus(int defaultValue) {
        // The caller chooses the default, so code reading this status must pass the value it
        // treats as "unknown".
        int status = getInt(ENTER_APP_STATUS, defaultValue);
        return status;
    }

    public void setEnterAppStatus(int accountStatus) {
        commitInt(ENTER_APP_STATUS, accountStatus);
    }

    public boolean hasShowUgc59sGuide() {
        return getBoolean(UGC_HAS_SHOW_59_MODE_GUIDE, false);
    }

    public void setShowUgc59sGuide() {
        commitBoolean(UGC_HAS_SHOW_59_MODE_GUIDE, true);
    }

    public boolean isLaunchTestMode() {
        return getBoolean(TEST_LAUNCH_APP_SPEED, false);
    }

    public void setLaunchTestMode(boolean enable) {
        commitBoolean(TEST_LAUNCH_APP_SPEED, enable);
    }

    public void setPrivacyPermissionState(int state) {
        commitInt(PRIVACY_PERMISSION_STATE, state);
    }

    public int getPrivacyPermissionState(int defaultValue) {
        // As with the enter-app status, the caller supplies the default returned when no state has
        // been committed.
        return getInt(PRIVACY_PERMISSION_STATE, defaultValue);
    }

    public int getPrivacyPermissionPopTimes() {
        return getInt(PRIVACY_PERMISSION_POP_TIMES, 0);
    }

    public void setPrivacyPermissionPopTimes(int times) {
        commitInt(PRIVACY_PERMISSION_POP_TIMES, times);
    }

    public long getPrivacyPermissionLastPopTime() {
        return getLong(PRIVACY_PERMISSION_POP_LAST_TIME, 0L);
    }

    public void setPrivacyPermissionLastPopTime(long time) {
        commitLong(PRIVACY_PERMISSION_POP_LAST_TIME, time);
    }

    public void setPushSupport(String pushType, boolean isSupport) {
        // One flag per push type, built from PUSH_SUPPORT plus pushType. Types that were never set
        // read as supported, because isPushSupport defaults to true.
        commitBoolean(PUSH_SUPPORT + pushType, isSupport);
    }

    public boolean isPushSupport(String pushType) {
        return getBoolean(PUSH_SUPPORT + pushType, true);
    }


    public void setShowAdInstallTip(long adId) {
        // The key is just the decimal ad id, for example adId 42 gives key "42", with no prefix.
        // It lives in the same store as every named key above.
        commitBoolean(String.valueOf(adId), true);
    }

    public boolean adInstallTipShown(long adId) {
        // Returns false for any ad id never marked through setShowAdInstallTip.
        return getBoolean(String.valueOf(adId), false);
    }

    public void removeAdInstallTip(long adId) {
        // Removes the key only when the stored value is true. A key that holds false is left in
        // place, which is harmless because its reading matches the default anyway.
        if (adInstallTipShown(adId)) {
            removeKey(String.valueOf(adId));
        }
    }

    public void setTestMode(boolean enable) {
        commitBoolean(TEST_MODE, enable);
    }

    public boolean isTestMode() {
        return getBoolean(TEST_MODE, false);
    }

    public void setYdLogStatus(boolean enable) {
        commitBoolean(YD_LOG, enable);
    }

    public boolean isYdLogEnable() {
        return getBoolean(YD_LOG, false);
    }

    public void setNotificationRecommendState(boolean enable) {
        commitBoolean(NOTIFICATION_RECOMMEND_STATE, enable);
    }

    public boolean getNotificationRecommendState() {
        // Defaults to true, so recommendation notifications count as on until explicitly turned
        // off.
        return getBoolean(NOTIFICATION_RECOMMEND_STATE, true);
    }

    public void setNotificationRecommendCloseCount(int count) {
        commitInt(NOTIFICATION_RECOMMEND_CLOSE_COUNT, count);
    }

    public int getNotificationRecommendCloseCount() {
        return getInt(NOTIFICATION_RECOMMEND_CLOSE_COUNT, 0);
    }

    public void setNotificationRecommendData(String recommendData) {
        commitString(NOTIFICATION_RECOMMEND_DATA, recommendData);
    }

    public String getNotificationRecommendData() {
        // Unlike most string getters here the default is null, so callers must handle null when no
        // data has been stored.
        return getString(NOTIFICATION_RECOMMEND_DATA, null);
    }

    public void setNotificationRecommendNextTime(long time) {
        commitLong(NOTIFICATION_RECOMMEND_NEXT_TIME, time);
    }

    public long getNotificationRecommendNextTime() {
        // Returns 0 when no next time is stored, which is earlier than any real timestamp.
        return getLong(NOTIFICATION_RECOMMEND_NEXT_TIME, 0L);
    }

    public boolean isOnlineUser() {
        // This flag and the two below each start false, and their config methods can only set them
        // to true.
        return getBoolean(YD_NEW_ONLINE_USER, false);
    }

    public void configOnlineUser() {
        commitBoolean(YD_NEW_ONLINE_USER, true);
    }

    public boolean isActiveUser() {
        return getBoolean(YD_NEW_ACTIVE_USER, false);
    }

    public void configActiveUser() {
        commitBoolean(YD_NEW_ACTIVE_USER, true);
    }

    public boolean isPrivacyUser() {
        return getBoolean(YD_NEW_PRIVACY_USER, false);
    }

    public void configPrivacyUser() {
        commitBoolean(YD_NEW_PRIVACY_USER, true);
    }

    public boolean needShowGuideFM() {
        // Defaults to true, so the FM guide shows until setNeedShowGuideFM(false) is committed.
        return getBoolean(GUIDE_NEED_SHOW_FM, true);
    }

    public void setNeedShowGuideFM(boolean needShow) {
        commitBoolean(GUIDE_NEED_SHOW_FM, needShow);
    }

    public boolean needShowTabFMGuide() {
        // Defaults to false, unlike the FM guide flag above, so the tab guide stays hidden until a
        // caller sets it to true.
        return getBoolean(TAB_FM_GUIDE_NEED_SHOW, false);
    }

    public void setTabFmGuideNeedShow(boolean needShow) {
        commitBoolean(TAB_FM_GUIDE_NEED_SHOW, needShow);
    }

    public boolean needShowNovelSplash() {
        // Defaults to true. setShowNovelSplash commits false, so after one call the splash is no
        // longer requested.
        return getBoolean(SHOW_NOVEL_SPLASH, true);
    }

    public void setShowNovelSplash() {
        commitBoolean(SHOW_NOVEL_SPLASH, false);
    }

    public boolean needShowNovelGuideLayer() {
        return getBoolean(SHOW_NOVEL_GUIDE_LAYER, false);
    }

    public void setShowNovelGuideLayer(boolean needShow) {
        commitBoolean(SHOW_NOVEL_GUIDE_LAYER, needShow);
    }

    public boolean hasShowNaviChannelTopMenuGuide() {
        return getBoolean(HAS_SHOW_NAVI_CHANNEL_TOP_MENU_GUIDE, false);
    }

    public void setHasShowNaviChannelTopMenuGuide(boolean hasShow) {
        commitBoolean(HAS_SHOW_NAVI_CHANNEL_TOP_MENU_GUIDE, hasShow);
    }

    public void setDeeplinkFromClipboard(boolean enable) {
        commitBoolean(DEEP_LINK_FROM_CLIPBOARD, enable);
    }

    public boolean getDeeplinkFromClipboard() {
        return getBoolean(DEEP_LINK_FROM_CLIPBOARD, false);
    }

    public void setDeepLinkFromChannelName(boolean enable) {
        commitBoolean(DEEP_LINK_FROM_CHANNEL_NAME, enable);
    }

    public boolean getDeeplinkFromChannelName() {
        return getBoolean(DEEP_LINK_FROM_CHANNEL_NAME, false);
    }

    public void setDefaultPresetBottomTab(String tab) {
        commitString(DEFAULT_PRESET_BOTTOM_TAB, tab);
    }

    public String getDefaultPresetBottomTab() {
        return getString(DEFAULT_PRESET_BOTTOM_TAB, "");
    }

    public void setChannelPresetId(String presetId) {
        commitString(DEFAULT_CHANNEL_PRESET_ID, presetId);
    }

    public String getChannelPresetId() {
        return getString(DEFAULT_CHANNEL_PRESET_ID, "");
    }

    public boolean hasShowProfileFragmentChuileiGuide() {
        return getBoolean(SHOW_PROFLIE_FRAGMENT_CHUILEI_GUIDE, false);
    }

    public void setShowProfileFragmentChuileiGuide(boolean hasShow) {
        commitBoolean(SHOW_PROFLIE_FRAGMENT_CHUILEI_GUIDE, hasShow);
    }

    public void setChannelReadHistoryDialogShow(boolean isShow) {
        commitBoolean(CHANNEL_READ_HISTORY_DIALOG, isShow);
    }

    public boolean getChannelReadHistoryDialogShow() {
        // Defaults to true until the setter commits false.
        return getBoolean(CHANNEL_READ_HISTORY_DIALOG, true);
    }

    public void setScaleAdEnable(boolean enable) {
        commitBoolean(SCALE_AD_ENABLE, enable);
    }

    public boolean getScaleAdEnable() {
        return getBoolean(SCALE_AD_ENABLE, true);
    }

    public void setYouzuAdEnable(boolean enable) {
        commitBoolean(ENABLE_YOUZU_AD, enable);
    }

    public boolean getYouzuAdEnable() {
        return getBoolean(ENABLE_YOUZU_AD, true);
    }

    public void setPersonalRecommendationAllowedOrNot(int allow) {
        commitInt(PERSONAL_RECOMMENDATION_ALLOWED_OR_NOT, allow);
    }

    public int getPersonalRecommendationAllowedOrNot() {
        // Returns 1 when unset. Any other int stored by the setter is returned unchanged, with no
        // range check.
        return getInt(PERSONAL_RECOMMENDATION_ALLOWED_OR_NOT, 1);
    }

    public void setAllowGxbPermission(boolean enable) {
        commitBoolean(ALLOW_GXB_PERMISSION, enable);
    }

    public boolean getAllowGxbPermission() {
        return getBoolean(ALLOW_GXB_PERMISSION, false);
    }

    public void setUpdatePopupConfigId(String url) {
        commitString(UPDATE_POPUP_CONFIG_ID, url);
    }

    public String getUpdatePopupConfigId() {
        return getString(UPDATE_POPUP_CONFIG_ID, "");
    }

    public void setUpdatePopupLatestShowTime(long latestShowTime) {
        commitLong(UPDATE_POPUP_LATEST_SHOW_TIME, latestShowTime);
    }

    public long getUpdatePopupLatestShowTime() {
        return getLong(UPDATE_POPUP_LATEST_SHOW_TIME, 0L);
    }

    private static final String LOCAL_DAOLIU_POP_NUM                                 = "local_daoliu_pop_num";
    private static final String LOCAL_DAOLIU_LATEST_POP_TIME                         = "local_daoliu_latest_pop_time";

    public int getLocalDaoliuPopNum() {
        // 上次弹出不是当天时，将count置为0
        long latestTime = getLocalDaoliuLatestPopTime();
        long now = System.currentTimeMillis();
        // A stored time of 0 means there has never been a pop, so that case takes the reset branch
        // without calling TimeUtil.
        if (latestTime != 0 && TimeUtil.isSameDayInCST(latestTime, now)) {
            return getInt(LOCAL_DAOLIU_POP_NUM, 0);
        } else {
            commitInt(LOCAL_DAOLIU_POP_NUM, 0);
            return 0;
        }
    }

    public void increaseLocalDaoliuPopNum() {
        // The count is read through getLocalDaoliuPopNum before the time is updated, so the day
        // check compares against the previous pop. With yesterday's count at 3, this commits 1 and
        // then stamps today. Updating the time first would make the check see today and commit 4.
        commitInt(LOCAL_DAOLIU_POP_NUM, getLocalDaoliuPopNum() + 1);

        updateLocalDaoliuLatestPopTime();
    }

    private long getLocalDaoliuLatestPopTime() {
        // Private because only the daily-count logic uses the raw pop time. 0 means never popped.
        return getLong(LOCAL_DAOLIU_LATEST_POP_TIME, 0L);
    }

    private void updateLocalDaoliuLatestPopTime() {
        commitLong(LOCAL_DAOLIU_LATEST_POP_TIME, System.currentTimeMillis());
    }


    private static final String LOCAL_DAOLIU_CONTINUOUS_CLOSE_NUM                    = "local_daoliu_max_continuous_close_num";

    /**
     * 连续点击弹窗关闭的次数
     */
    public int getLocalDaoliuPopContinuousCloseNum() {
        // Unlike the daily pop count, this count has no date reset. It changes only through the
        // increase and clear methods below.
        return getInt(LOCAL_DAOLIU_CONTINUOUS_CLOSE_NUM, 0);
    }

    public void increaseLocalDaoliuPopContinuousCloseNum() {
        // Read-modify-write on the stored value: reads the current count, adds 1 and commits the
        // result.
        commitInt(LOCAL_DAOLIU_CONTINUOUS_CLOSE_NUM, getLocalDaoliuPopContinuousCloseNum() + 1);
    }

    public void clearLocalDaoliuPopContinuousCloseNum() {
        // Resets the consecutive-close count to 0, after which the next increase starts again from
        // 1.
        commitInt(LOCAL_DAOLIU_CONTINUOUS_CLOSE_NUM, 0);
    }


    private static final String LOCAL_DAOLIU_POP_CLICK_CLOSE = "local_daoliu_pop_click_close";

    public boolean hasLocalDaoliuClickClose() {
        // Defaults to false. setLocalDaoliuClickClose can only set it to true.
        return getBoolean(LOCAL_DAOLIU_POP_CLICK_CLOSE, false);
    }

    public void setLocalDaoliuClickClose() {
        commitBoolean(LOCAL_DAOLIU_POP_CLICK_CLOSE, true);
    }

    private static final String BEST_CHANNEL_REQUEST_CONFIG = "best_channel_request_config";
    /**
     * The three values 0, 1 and 2 are the states that setBestChannelRequest is expected to
     * receive.
     */
    public static final int BEST_CHANNEL_REQUEST_DEFAULT = 0;
    public static final int BEST_CHANNEL_REQUEST_NEW_USER = 1;
    public static final int BEST_CHANNEL_REQUEST_DONE = 2;

    public boolean isFirstRequestBestChannel() {
        // True only while the stored value equals BEST_CHANNEL_REQUEST_NEW_USER (1). Both the
        // unset default 0 and DONE (2) give false.
        return getInt(BEST_CHANNEL_REQUEST_CONFIG, 0) == BEST_CHANNEL_REQUEST_NEW_USER;
    }

    public void setBestChannelRequest(int value) {
        commitInt(BEST_CHANNEL_REQUEST_CONFIG, value);
    }

    private static final String BEST_CHANNEL_MERGE_REQUEST_CONFIG = "best_channel_merge_request_config";

    public boolean hasMergeRequestBestChannel() {
        // Defaults to false. setBestChannelMergeRequest can only set it to true.
        return getBoolean(BEST_CHANNEL_MERGE_REQUEST_CONFIG, false);
    }

    public void setBestChannelMergeRequest() {
        commitBoolean(BEST_CHANNEL_MERGE_REQUEST_CONFIG, true);
    }

    private static final String DEVICE_GE_TUI_UID = "device_ge_tui_uid";

    public void setDeviceGeTuiUid(String uid) {
        commitString(DEVICE_GE_TUI_UID, uid);
    }

    public String getDeviceGeTuiUid() {
        return getString(DEVICE_GE_TUI_UID, "");
    }

    // 系统设置中的夜间模式
    public void setSystemNightMode(boolean isNight) {
        // The key is an inline literal, not a constant. The getter below must use the identical
        // string "SystemNightMode".
        commitBoolean("SystemNightMode", isNight);
    }

    public boolean getSystemNightMode() {
        return getBoolean("SystemNightMode", false);
    }

    public void setSystemNightmodeTipShowsSize() {
        // Despite the "set" name, this increments: it reads the current count, defaulting to 0,
        // and commits that count plus 1. Example: 2 becomes 3.
        commitInt("SystemNightModeTipShowsSize", getSystemNightModeTipShowsSize() + 1);
    }

    public int getSystemNightModeTipShowsSize() {
        // Returns 0 until the increment method has run at least once.
        return getInt("SystemNightModeTipShowsSize", 0);
    }

    private static final String JILI_DIALOG_HAS_SHOWN = "jili_dialog_has_shown";

    public boolean hasJiliDialogShown() {
        // Defaults to false. setJiliDialogShown can only set it to true.
        return getBoolean(JILI_DIALOG_HAS_SHOWN, false);
    }

    public void setJiliDialogShown() {
        commitBoolean(JILI_DIALOG_HAS_SHOWN, true);
    }

    private static final String COMMENT_TEMPLATE_TIPS = "comment_template_tips";

    public boolean showCommentTemplateTips() {
        // Defaults to true. setCommentTemplateTipsGone commits false, which hides the tips for
        // good.
        return getBoolean(COMMENT_TEMPLATE_TIPS, true);
    }

    public void setCommentTemplateTipsGone() {
        commitBoolean(COMMENT_TEMPLATE_TIPS, false);
    }

    public boolean getLoginPrivateAllow() {
        // Defaults to true, so private login counts as allowed until setLoginPrivateAllow(false)
        // is committed.
        return getBoolean(LOGIN_PRIVATE_ALLOW, true);
    }

    public void setLoginPrivateAllow(boolean value) {
        commitBoolean(LOGIN_PRIVATE_ALLOW, value);
    }

}
