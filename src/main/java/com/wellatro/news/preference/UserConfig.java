/*
 * Keeps one user's settings as typed key-value pairs on top of BaseConfig, in a store whose name
 * comes from the active account's user id. getInstance rebuilds the shared singleton whenever the
 * active account's id differs from the one it was built for, so callers always reach the current
 * user's store. Most methods pair a key constant with a typed commit or get call, and the get call
 * supplies the default used when the key is absent. A few methods carry logic of their own:
 * per-day counters that compare a stored timestamp with the current day, a daily request quota
 * capped at five, and a comma-joined list of read document ids that is emptied when it is read.
 */
package com.wellatro.news.preference;

import android.text.TextUtils;
import android.util.Log;

import com.skin.SkinConstantsUtil;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.util.TimeUtil;

import java.util.Calendar;
import java.util.Locale;

/**
 * Each instance is bound to the user id it was built with, so a reference kept across an account
 * switch goes on reading and writing the previous user's store; fetch it through getInstance each
 * time instead.
 */
public class UserConfig extends BaseConfig {
    public static final String PUSH_CONFIG_JSON = "PushConfigJson";

    public static final String PUSH_GUIDE_VALID_SHOW_TIME = "Push_Guide_Valid_Show_Time";
    private static final String IS_FIRST = "is_first";
    private static final String IS_FORM_NEWS = "is_form_news";
    private static final String IS_FORM_SYSTEM = "is_form_system";

    private static final String FM_DEFALUT_PAY_PLATFORM = "fm_def_pay_platform";
    private static final String CURRENT_SKIN_TYPE_ID = "skin_type_id";
    private static final String LAST_NORMAL_MANUAL_SKIN_TYPE_ID = "last_normal_manual_skin_type_id";
    private static final String SPECIAL_SKIN_TYPE = "special_skin_type";
    private static final String ALLOW_OFFICIAL_SET_SPECIAL_SKIN = "allow_set_special_skin_skin";
    private static final String SPECIAL_SKIN_ENABLE = "special_skin_enable";
    private static final String LAST_REQUEST_USER_ACTIVITIES_TIME_STAMP = "last_request_user_activities_time_stamp";

    private static final String NOVEL_SYNC_FLAG = "novel_sync_flag";
    private static final String NOVEL_BOOKSHELF = "novel_bookshelf";

    private static final String JOKE_PUBLISH_TOKEN = "joke_publish_token";
    private static final String READ_DOC_ID_FOR_REFRESH = "read_doc_id_for_refresh";

    private static final String KEY_SYNC_NORMAL_LAST_TIME_STAMP = "sync_normal_last_time_stamp";
    private static final String KEY_SYNC_JOKE_LAST_TIME_STAMP = "sync_joke_last_time_stamp";

    //vpn connect times
    private static final String VPN_CONNECT_TIMES = "vpn_connect_times";


    //recommend article request day and times
    private static final String REC_ARTICLE_REQUEST_DAY = "rec_article_request_day";
    private static final String REC_ARTICLE_REQUEST_TIMES = "rec_article_request_times";

    private static final String ENABLE_PUSH = "enable_push";

    private static final String PUSH_CLOSE_TIME = "push_close";
    private static final String WEMEDIA_GUIDE_SHOW_TIME = "wemedia_guide_show_time";
    private static final String WEMEDIA_GUIDE_CLOSE_COUNT = "wemedia_guide_close_count";

    /**
     * 锁屏相关设置
     */
    //开启锁屏  默认关闭
    private static final String ENABLE_LOCK_SCREEN = "enable_lock_screen";
    //进入导航页次数
    private static final String NAVIBAR_TIMES_ONE_DAY = "navibar_times_one_day";
    //最后进入导航页时间
    private static final String LAST_NAVIBAR_TIME = "last_navibar_time";
    //锁屏提醒已经显示
    private static final String NAVIBAR_LOCK_SCREEN_TIP_SHOWN = "navibar_lock_screen_tip_shown";
    //左滑手势提醒已经显示的时间
    private static final String LAST_NEWS_SLIDE_GUIDE_TIME = "last_news_slide_time";
    private static final String CONTENT_LEFT_SILDE_SHOWN = "content_left_slide_shown";

    /**
     * 开启弹窗提醒
     */
    private static final String ENABLE_POPUP = "enable_popup";

    private static final String SHOW_PUSH_GUIDE = "show_push_guide";

    private static final String NEW_CHANNEL_SHOW_PUSH_GUIDE = "new_channel_show_push_guide";

    private static final String YIDIANHAO_GUIDE_SUCCESS = "yidianhao_guide_success";
    private static final String YIDIANHAO_GUIDE_BATCH_FOLLOW_SUCCESS = "yidianhao_guide_batch_follow_success";

    private static final String UPGRADE = "upgrade";
    private static final String LOGIN_WAY = "login_way";
    private static final String SHOW_UPGRADE_CARD_TIPS = "show_upgrade_card_tips";

    private static final String SHOW_ADD_ATTENTION = "show_add_attention";
    private static final String SHOW_ADD_ATTENTION_TIMES = "show_add_attention_times";

    private static final String CLOSE_PUSH_DIALOG = "close_push_dialog";
    private static final String RED_BADGE_SHOW_TIME = "red_badge_show_time";
    private static final String RED_BADGE_SHOW_NUM = "red_badge_show_num";


    @Deprecated
    private static final String MIGU_RED_POINT = "migu_red_point";
    private static final String RESOLVE_PUSH_ERROR = "resolve_push_error";
    private static final String BOTTOM_TAB_DATA = "bottom_tab_data";
    private static final String JILI_FLOAT_LAST_SHOW_TIME = "jili_float_last_show_time";
    private static final String PUSH_JILI_DIALOG_LAST_SHOW_TIME = "push_jili_dialog_last_show_time";
    private static final String SCROLL_NEWS_LIST = "scroll_news_list";
    private static final String COMMENT_SEND_LOCATION = "comment_send_location";
    private static final String LOCATION_AUTHORIZE_CARD_SHOW = "location_authorize_card_show";

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile UserConfig instance;

    /**
     * User id the current instance was built for; getInstance compares it with the active account
     * on every call.
     */
    private static volatile String mCurUserId = "";

    /**
     * The store name embeds the id, e.g. user id 42 gives "user_42_pref", so each account keeps
     * separate values.
     */
    private UserConfig(String userid) {
        super("user_" + userid + "_pref");
    }

    public static UserConfig getInstance() {
        // The active account is read on every call, so a login or logout takes effect on the next
        // getInstance without any explicit reset.
        String userId = String.valueOf(GlobalDataCache.getInstance().getActiveAccount().userid);
        // The unlocked check keeps the common path free of synchronization, and the check is
        // repeated inside the lock so that two threads racing after an account switch build only
        // one instance.
        if (instance == null || !userId.equals(mCurUserId)) {
            synchronized (UserConfig.class) {
                if (instance == null ||
                        !userId.equals(mCurUserId)) {
                    instance = new UserConfig(userId);
                    mCurUserId = userId;
                }
            }
        }
        return instance;
    }

    public void setFmDefPayPlatform(int platform) {
        commitInt(FM_DEFALUT_PAY_PLATFORM, platform);
    }

    public int getFmDefPayPlatform() {
        return getInt(FM_DEFALUT_PAY_PLATFORM, 0);
    }

    public void setCurrentSkinTypeId(String type) {
        commitString(CURRENT_SKIN_TYPE_ID, type);
    }

    public String getCurrentSkinTypeId(String defaultValue) {
        return getString(CURRENT_SKIN_TYPE_ID, defaultValue);
    }

    public void setCurrentSpecialSkinTypeId(String type) {
        commitString(SPECIAL_SKIN_TYPE, type);
    }

    public String getCurrentSpecialSkinTypeId(String defaultValue) {
        return getString(SPECIAL_SKIN_TYPE, defaultValue);
    }

    public boolean getAllowSetSpecialSkin() {
        return getBoolean(ALLOW_OFFICIAL_SET_SPECIAL_SKIN, true);
    }

    public void setAllowSetSpecialSkin(boolean flag) {
        commitBoolean(ALLOW_OFFICIAL_SET_SPECIAL_SKIN, flag);
    }

    /**
     * Ids rejected by SkinConstantsUtil.isInLocalSKinTypes are ignored silently, so the previously
     * stored id stays in place.
     */
    public void setLastNormalManualSkinTypeId(String lastNormalManualSkinTypeId) {
        if (SkinConstantsUtil.isInLocalSKinTypes(lastNormalManualSkinTypeId)) {
            commitString(LAST_NORMAL_MANUAL_SKIN_TYPE_ID, lastNormalManualSkinTypeId);
        }
    }

    /**
     * Returns the empty string when no accepted id has been stored yet.
     */
    public String getLastNormalManualSKinTypeId() {
        return getString(LAST_NORMAL_MANUAL_SKIN_TYPE_ID, "");
    }


    public void setSpecialSkinEnable(boolean flag) {
        commitBoolean(SPECIAL_SKIN_ENABLE, flag);
    }

    public boolean getSpecialSkinEnable() {
        return getBoolean(SPECIAL_SKIN_ENABLE, false);
    }

    /**
     * One-way flag: it only ever writes true, and nothing here clears it.
     */
    public void setNovelSyncFlag() {
        commitBoolean(NOVEL_SYNC_FLAG, true);
    }

    public boolean isNovelSync() {
        return getBoolean(NOVEL_SYNC_FLAG, false);
    }

    public void setBookShelf(String uuids) {
        commitString(NOVEL_BOOKSHELF, uuids);
    }

    public String getBookshelf() {
        return getString(NOVEL_BOOKSHELF, "");
    }


    public String getJokePublishToken() {
        return getString(JOKE_PUBLISH_TOKEN, "");
    }

    public void setJokePublishToken(String token) {
        commitString(JOKE_PUBLISH_TOKEN, token);
    }

    /**
     * Card.isJoke selects the key, so joke display types and all other display types keep
     * independent sync stamps.
     */
    public void setFavouriteSyncStamp(Long stamp, int displayType) {
        commitLong(Card.isJoke(displayType) ? KEY_SYNC_JOKE_LAST_TIME_STAMP : KEY_SYNC_NORMAL_LAST_TIME_STAMP, stamp);
    }

    /**
     * A result of 0 means no stamp has been stored for that group yet.
     */
    public long getFavouriteSyncStamp(int displayType) {
        return getLong(Card.isJoke(displayType) ? KEY_SYNC_JOKE_LAST_TIME_STAMP : KEY_SYNC_NORMAL_LAST_TIME_STAMP, 0);
    }

    public void setEnablePush(boolean enablePush) {
        commitBoolean(ENABLE_PUSH, enablePush);
    }

    public boolean getEnablePush() {
        return getBoolean(ENABLE_PUSH, true);
    }

    public void setEnableLockScreen(boolean enablePush) {
        commitBoolean(ENABLE_LOCK_SCREEN, enablePush);
    }

    public boolean getEnableLockScreen() {
        return getBoolean(ENABLE_LOCK_SCREEN, false);
    }

    /**
     * Counts visits within one CST day, e.g. a stored count of 2 from earlier today becomes 3,
     * while a last visit yesterday restarts the count at 1. The last-visit time is written only
     * after the count, because the same-day check has to read the previous visit's time.
     */
    public void setNavibarTimesOneDay() {
        int times = 1;
        // When no visit has been stored, the last time is 0 (the epoch), which is never the same
        // day, so counting starts at 1.
        if (TimeUtil.isSameDayInCST(System.currentTimeMillis(), getLastNavibarTime())) {
            times += getNavibarTimesOneDay();
        }
        Log.d("LockScreenInfo", "setNavibarTimesOneDay = " + times);
        commitInt(NAVIBAR_TIMES_ONE_DAY, times);
        setLastNavibarTime();
    }

    /**
     * Returns the stored value unchanged; only setNavibarTimesOneDay resets it, so after midnight
     * it still reports the previous day's count until the next visit.
     */
    public int getNavibarTimesOneDay() {
        return getInt(NAVIBAR_TIMES_ONE_DAY, 0);
    }

    private void setLastNavibarTime() {
        commitLong(LAST_NAVIBAR_TIME, System.currentTimeMillis());
    }

    private long getLastNavibarTime() {
        return getLong(LAST_NAVIBAR_TIME, 0);
    }

    public void setNewsSlideGuideTime() {
        commitLong(LAST_NEWS_SLIDE_GUIDE_TIME, System.currentTimeMillis());
    }

    public long getNewsSlideGuideTime() {
        return getLong(LAST_NEWS_SLIDE_GUIDE_TIME, 0);
    }

    public void setNavibarLockScreenTipShown(boolean shown) {
        commitBoolean(NAVIBAR_LOCK_SCREEN_TIP_SHOWN, shown);
    }

    public boolean getNavibarLockScreenTipShown() {
        return getBoolean(NAVIBAR_LOCK_SCREEN_TIP_SHOWN, false);
    }

    public void setEnablePopup(boolean enablePush) {
        commitBoolean(ENABLE_POPUP, enablePush);
    }

    public boolean getEnablePopup() {
        return getBoolean(ENABLE_POPUP, true);
    }

    public void setYidianhaoGuideSuccess(boolean success) {
        commitBoolean(YIDIANHAO_GUIDE_SUCCESS, success);
    }

    public boolean getYidianhaoGuideSuccess() {
        return getBoolean(YIDIANHAO_GUIDE_SUCCESS, false);
    }

    public void setYidianhaoGuideBatchFollowSuccess(boolean success) {
        commitBoolean(YIDIANHAO_GUIDE_BATCH_FOLLOW_SUCCESS, success);
    }

    public boolean getYidianhaoGuideBatchFollowSuccess() {
        return getBoolean(YIDIANHAO_GUIDE_BATCH_FOLLOW_SUCCESS, false);
    }

    public void setPushCloseTime() {
        commitLong(PUSH_CLOSE_TIME, System.currentTimeMillis());
    }

    public long getPushCloseTime() {
        return getLong(PUSH_CLOSE_TIME, 0);
    }

    /**
     * check can or not request recommend article
     */
    public boolean canRecArticleRequest() {

        boolean ret = false;

        long lastRequestTime = getLong(REC_ARTICLE_REQUEST_DAY, 0);
        // Days are identified by exact equality with today's start time, so any change in that
        // value, including a different device time zone, counts as a new day.
        long todayZeroTime = getToadyZeroTime();

        if (lastRequestTime != todayZeroTime) {
            ret = true;
            commitLong(REC_ARTICLE_REQUEST_DAY, todayZeroTime);
            commitInt(REC_ARTICLE_REQUEST_TIMES, 1);
        } else {
            // Defaults to 1 to match the value written when a new day begins.
            int times = getInt(REC_ARTICLE_REQUEST_TIMES, 1);
            if (times <= 5) {
                ret = true;
            }
        }

        return ret;
    }

    /**
     * update recommend article times
     */
    public void updateRecArticleRequestTime() {
        int times = getInt(REC_ARTICLE_REQUEST_TIMES, 1);
        // Capping at 6 keeps the count one above the limit of 5, so further calls stay blocked
        // without the number growing.
        commitInt(REC_ARTICLE_REQUEST_TIMES, Math.min(times + 1, 6));
    }


    /**
     * Uses the device's default calendar and local time, unlike the CST same-day checks elsewhere.
     * The seconds are set to 1, so the value is 1000 ms after local midnight; it serves only as an
     * equality key, so the offset does no harm as long as it never changes.
     */
    private long getToadyZeroTime() {

        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 1);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis();
    }

    public void updateUserActivitiesLastTimeStamp(long timeStamp) {
        commitLong(LAST_REQUEST_USER_ACTIVITIES_TIME_STAMP, timeStamp);
    }

    public long getUserActivitiesLastTimeStamp() {
        return getLong(LAST_REQUEST_USER_ACTIVITIES_TIME_STAMP, 0);
    }


    /**
     * Appends to a comma-joined list, and only for the five listed content types, matched
     * case-insensitively; a null or other cType, or an empty cardId, leaves the list as it is.
     * Example: stored "a1", cType "News", cardId "b2" gives "a1,b2". Duplicate ids are appended
     * again.
     */
    public void setReadDocIdForRefresh(String cType, String cardId) {
        if (TextUtils.isEmpty(cardId)) {
            return;
        }
        if ("news".equalsIgnoreCase(cType)
                || "picture".equalsIgnoreCase(cType)
                || "video".equalsIgnoreCase(cType)
                || "joke".equalsIgnoreCase(cType)
                || "picture_gallery".equalsIgnoreCase(cType)
                ) {
            StringBuilder stringBuilder = new StringBuilder(getString(READ_DOC_ID_FOR_REFRESH, ""));
            // Only the first id goes in without a separator, so the list never starts with a
            // comma.
            if (TextUtils.isEmpty(stringBuilder)) {
                stringBuilder.append(cardId);
            } else {
                stringBuilder.append(',').append(cardId);
            }
            commitString(READ_DOC_ID_FOR_REFRESH, stringBuilder.toString());
        }
    }

    /**
     * Read-and-clear: a second call returns "" until new ids are appended. The clear runs only
     * when something was stored, so an empty read does not write.
     */
    public String getReadDocIdForRefresh() {
        String result = getString(READ_DOC_ID_FOR_REFRESH, "");
        if (!TextUtils.isEmpty(result)) {
            clearReadDocIdForRefesh();
        }
        return result;
    }

    private void clearReadDocIdForRefesh() {
        commitString(READ_DOC_ID_FOR_REFRESH, "");
    }

    public void setShortCutBadgeShown() {
        commitLong(RED_BADGE_SHOW_TIME, System.currentTimeMillis());
    }

    public long getShortCutBadgeShowTime() {
        return getLong(RED_BADGE_SHOW_TIME, 0L);
    }

    public void setBadgeShowNum(int num) {
        commitInt(RED_BADGE_SHOW_NUM, num);
    }

    public int getBadgeShowNum() {
        // A default of -1 lets callers tell "never set" apart from a stored count of 0.
        return getInt(RED_BADGE_SHOW_NUM, -1);
    }

    @Deprecated
    public void setResolvePushError() {
        commitBoolean(RESOLVE_PUSH_ERROR, true);
    }

    @Deprecated
    public boolean getResolvePushError() {
        return getBoolean(RESOLVE_PUSH_ERROR, false);
    }


    public int getVpnConnectTimes() {
        return getInt(VPN_CONNECT_TIMES, 0);
    }

    /**
     * Counts up from 0 by reading the stored value and writing it back plus one.
     */
    public void increaseVpnConnectTimes() {
        int value = getVpnConnectTimes();
        value++;
        commitInt(VPN_CONNECT_TIMES, value);
    }


    /**
     * The caller's key is written straight into this user's store, so a key equal to one of the
     * constants above would overwrite that setting.
     */
    public void setProfileItemLink(String key, String value) {
        commitString(key, value);
    }

    public String getProfileItemLink(String key) {
        return getString(key, "");
    }


    public void setBottomTabData(String tabData) {
        commitString(BOTTOM_TAB_DATA, tabData);
    }

    public String getBottomTabData() {
        return getString(BOTTOM_TAB_DATA, "");
    }

    public boolean isScrollNewsListReported() {
        return getBoolean(SCROLL_NEWS_LIST, false);
    }

    public void setScrollNewsListReported() {
        commitBoolean(SCROLL_NEWS_LIST, true);
    }

    public boolean isCommentSendLocation() {
        return getBoolean(COMMENT_SEND_LOCATION, true);
    }

    public void setCommentSendLocation(boolean sendLocation) {
        commitBoolean(COMMENT_SEND_LOCATION, sendLocation);
    }

    public long getNavigationItemTimestamp(String groupFromId, String channelFromId, String name) {
        return getLong(getNavigationItemTimestampKey(groupFromId, channelFromId, name), 0);
    }

    public void saveNavigationItemTimestamp(String groupFromId, String channelFromId, String name, long timestamp) {
        commitLong(getNavigationItemTimestampKey(groupFromId, channelFromId, name), timestamp);
    }

    /**
     * Joins the three parts with underscores, e.g. ("g1", "c2", "top") gives "g1_c2_top". Parts
     * that contain underscores can collide: ("a_b", "c", "d") and ("a", "b_c", "d") both give
     * "a_b_c_d".
     */
    private static String getNavigationItemTimestampKey(String groupFromId, String channelFromId, String name) {
        return groupFromId + "_" + channelFromId + "_" + name;
    }


    public void setPushConfigJson(String json) {
        commitString(PUSH_CONFIG_JSON, json);
    }

    public String getPushConfigJson() {
        return getString(PUSH_CONFIG_JSON, "");
    }


    /**
     * Stored as an opaque string; it is not parsed or checked here.
     */
    public void setPushGuideValidShowTime(String endTime) {
        commitString(PUSH_GUIDE_VALID_SHOW_TIME, endTime);
    }

    public String getPushGuideValidShowTime() {
        return getString(PUSH_GUIDE_VALID_SHOW_TIME, "");
    }

    public void setJiliFloatLastShowTime() {
        commitLong(JILI_FLOAT_LAST_SHOW_TIME, System.currentTimeMillis());
    }

    /**
     * A stored 0 means it has never been shown, so the method returns false before comparing days.
     * Otherwise it is true only when the last show falls on the current CST day.
     */
    public boolean hasJiliFloatShowToday() {
        long lastTime = getLong(JILI_FLOAT_LAST_SHOW_TIME, 0);
        if (lastTime == 0) {
            return false;
        }
        return TimeUtil.isSameDayInCST(lastTime, System.currentTimeMillis());
    }

    public void setPushJiliDialogLastShowTime() {
        commitLong(PUSH_JILI_DIALOG_LAST_SHOW_TIME, System.currentTimeMillis());
    }

    /**
     * Same rule as hasJiliFloatShowToday, applied to the push dialog's own timestamp.
     */
    public boolean hasPushJiliDialogShowToday() {
        long lastTime = getLong(PUSH_JILI_DIALOG_LAST_SHOW_TIME, 0);
        if (lastTime == 0) {
            return false;
        }
        return TimeUtil.isSameDayInCST(lastTime, System.currentTimeMillis());
    }

    /**
     * The caller supplies the time, unlike the setters above that stamp the current time
     * themselves.
     */
    public void setWemediaGuideShowTime(long time) {
        commitLong(WEMEDIA_GUIDE_SHOW_TIME, time);
    }

    public long getWemediaGuideShowTime() {
        return getLong(WEMEDIA_GUIDE_SHOW_TIME, 0);
    }

    public void setWemediaGuideCloseCount(int count) {
        commitInt(WEMEDIA_GUIDE_CLOSE_COUNT, count);
    }

    public int getWemediaGuideCloseCount() {
        return getInt(WEMEDIA_GUIDE_CLOSE_COUNT, 0);
    }

    public void setContentLeftSildeShown() {
        commitBoolean(CONTENT_LEFT_SILDE_SHOWN, true);
    }

    public boolean getContentLeftSildeShown() {
        return getBoolean(CONTENT_LEFT_SILDE_SHOWN, false);
    }

    /**
     * Writes false against a default of true, so a single call hides the card for this user from
     * then on; nothing here sets it back.
     */
    public void setLocationAuthorizeCardShow() {
        commitBoolean(LOCATION_AUTHORIZE_CARD_SHOW, false);
    }

    public boolean getLocationAuthorizeCardShow() {
        return getBoolean(LOCATION_AUTHORIZE_CARD_SHOW, true);
    }

    /**
     * Setting true also switches on the upgrade tips, while setting false leaves the tips flag
     * unchanged.
     */
    public void setUpgrade(boolean isUpgrade) {
        commitBoolean(UPGRADE, isUpgrade);
        if (isUpgrade) {
            setShowUpgradeTips(true);
        }
    }

    public boolean isUpgrade() {
        return getBoolean(UPGRADE, false);
    }


    public void setIsFirst(boolean isFirst) {
        commitBoolean(IS_FIRST, isFirst);
    }

    /**
     * Defaults to true until something stores false.
     */
    public boolean getIsFirst() {
        return getBoolean(IS_FIRST, true);
    }

    public void setShowUpgradeTips(boolean isUpgrade) {
        commitBoolean(SHOW_UPGRADE_CARD_TIPS, isUpgrade);
    }

    public boolean isShowUpgradeTips() {
        return getBoolean(SHOW_UPGRADE_CARD_TIPS, false);
    }

    /**
     * Stores the value of TimeUtil.getTimesNight() rather than the current time; the getter
     * returns 0 if it was never set.
     */
    public void setShowPushGuideExpiredTime() {
        commitLong(SHOW_PUSH_GUIDE, TimeUtil.getTimesNight());
    }

    public long getShowPushGuideExpiredTime() {
        return getLong(SHOW_PUSH_GUIDE, 0L);
    }

    public void setLastNewChannelShowPushGuideTime() {
        commitLong(NEW_CHANNEL_SHOW_PUSH_GUIDE, System.currentTimeMillis());
    }

    public long getLastNewChannelShowPushGuideTime() {
        return getLong(NEW_CHANNEL_SHOW_PUSH_GUIDE, 0L);
    }

    /**
     * Same daily counting as setNavibarTimesOneDay, e.g. 1 on the first show of a CST day and 2 on
     * the second. The count is written before the time, because the count computation reads the
     * previous show time.
     */
    public void setShowAttentionCardOneDay() {
        int times = 1;
        if (TimeUtil.isSameDayInCST(System.currentTimeMillis(), getShowAttentionCardTime())) {
            times += getShowAttentionCardTimesOneDay();
        }

        commitInt(SHOW_ADD_ATTENTION_TIMES, times);
        commitLong(SHOW_ADD_ATTENTION, System.currentTimeMillis());
    }

    /**
     * Unlike getNavibarTimesOneDay, this returns 0 once the last show is not on the current CST
     * day, so stale counts never leak into a new day.
     */
    public int getShowAttentionCardTimesOneDay() {
        if (TimeUtil.isSameDayInCST(System.currentTimeMillis(), getShowAttentionCardTime())) {
            return getInt(SHOW_ADD_ATTENTION_TIMES, 0);
        } else {
            return 0;
        }
    }

    public long getShowAttentionCardTime() {
        return getLong(SHOW_ADD_ATTENTION, 0L);
    }

    /**
     * Increments a stored count on each call; getClosePushDialogTime returns that count, starting
     * from 0.
     */
    public void setClosePushDialogTime() {
        int value = getClosePushDialogTime();
        value++;
        commitInt(CLOSE_PUSH_DIALOG, value);
    }

    public int getClosePushDialogTime() {
        return getInt(CLOSE_PUSH_DIALOG, 0);
    }

    public boolean getIsFormNews() {
        return getBoolean(IS_FORM_NEWS, false);
    }

    public void setIsFormNews(boolean isFormNews) {
        commitBoolean(IS_FORM_NEWS, isFormNews);
    }

    public boolean getIsFormSystem() {
        return getBoolean(IS_FORM_SYSTEM, false);
    }

    public void setIsFormSystem(boolean isFormSystem) {
        commitBoolean(IS_FORM_SYSTEM, isFormSystem);
    }
}
