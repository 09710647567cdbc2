/*
 * A process-wide singleton decides whether one-time tips, bubbles and popups may appear, and
 * records when they do. Two kinds of limits apply. Timestamps kept in memory for the home page and
 * the news screen enforce a minimum gap between tips at each position, and volatile flags say
 * whether a tip is currently visible there. Per-tip "already shown" flags are stored in a private
 * SharedPreferences file. Callers first ask an allow or has method, then call the matching mark
 * method, which stores the flag and, when the tip was really shown, restarts the interval. Some
 * checks also use the guest status, the app run count, in-memory click counters and a three-day
 * new-user window.
 */
package com.wellatro.news.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.common.util.FtueManager;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.Group;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Manage what tips should pop up when entering.
 */
public final class PopupTipsManager {
    /**
     * Minimum gap in milliseconds between two tips at the same position: 5000 in debug builds,
     * otherwise 30000. timeAllowed compares against it with a strict greater-than.
     */
    private static final int MIN_INTERVAL_BTW_2_TIPS = (CommonBusinessModule.getInstance().isDebugBuild()) ? 5000 : (30 * 1000);
    private static final String TIP_SHOW_CHANNEL_MANAGER_HINT = "tip_show_channels_hint";
    private static final String TIP_SHOW_HOME_REFRESH = "tip_show_home_refresh";
    private static final String TIP_SHARE = "tip_share";
    private static final String TIP_SHOW_BOOK_HINT = "tip_show_book_hint";
    private static final String TIP_SHOW_INTERESTS_FOLDER_MOVED = "tip_folders_moved";
    private static final String TIP_SHOW_APP_CENTER = "tip_app_center";
    private static final String TIP_LONG_PRESS_TO_MANAGE = "tip_app_center_long_press";
    private static final String TIP_SHOW_APPS_MOVED = "apps_moved";
    /**
     * Name of the private preferences file that holds every persisted flag below. Most flags are
     * ints where 0 or absent means not shown and 1 means shown.
     */
    private static final String KEY_FILE_NAME = "popupTips";
    private static final String KEY_LOGIN_AS_GUEST_TIME = "guest_login_time";
    private static final String KEY_IS_EXPERIENCED_USER = "experienced_user";
    private static final String TIP_LOGIN_WHEN_FAVORITE = "tip_login_when_favorite";
    private static final String TIP_SEARCH = "tip_search";
    private static final String TIP_EDITOR = "tip_editor";
    private static final String TIP_FAVORITES_LIST = "favorites_list";
    private static final String TIP_BAD_FEEDBACK_TIP_HINT = "tip_bad_feedback_hint_shown";
    private static final String TIP_VIDEO_APP = "tip_video_app";

    private static final String KEY_RECOMMENDED_APP = "tip_recommendedApp_reset_on_4th_of_july";
    private static final String TIP_ADD_GROUP = "tip_add_group";
    private static final String TIP_VIDEO_DOUBLE_CLICK_FORWAED = "tip_double_click_forward";
    private static final String USER_PROFILE_BUBBLE = "user_profile_bubble";
    private static final String GUIDE_NEWS_ACTIVITY_NS = "guide_news_activity_ns";
    private static final String USER_FOLLOWING_HINT = "user_following_hint";
    private static final String USER_FIRST_FOLLOWING = "user_first_following";
    private static final String POPULAR_CHANNEL_NEW_LOCATION = "popular_channel_new_location";
    private static final String POPULAR_CHANNEL_NEW_LOCATION_VERSION = "popular_channel_new_location_version";

    private final SharedPreferences mPreference;
    /**
     * Set only by timeMark and never persisted. Starting at 0 lets the first check in a process
     * pass, because the current time minus 0 is far larger than the gap.
     */
    private volatile long mLastHomePageTime;
    private volatile long mLastNewsActivityTime;
    private int mChangeChannelCount;
    private int mClickDocCount;
    /**
     * Set from outside through setNewsTipShowing and setHomeTipShowing, and read by noTipsShowing
     * to block a second tip while one is visible.
     */
    private volatile boolean isAnyShowingNews = false;
    private volatile boolean isAnyShowingHome = false;
    private volatile boolean isPrivacyDialogShowing = false;

    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile PopupTipsManager mInstance = null;
    /**
     * One-shot flag. setHasUnbookedTopRecommendedChannel sets it, and allowShowBookHint clears it
     * once its guest and throttle checks pass.
     */
    private boolean mHasUnbookedTopChannel;
    /**
     * Public field written directly by other code. allowShowVideoAppTip returns false unless it is
     * true, and nothing in this class resets it.
     */
    public volatile boolean seeVideoJustNow;
    private boolean slideIsShowing;
    /**
     * Static cache of the stored bad-feedback flag, filled lazily by getBadFeedbackHintShown.
     */
    private static boolean badFeedbackHintShown;
    /**
     * Tells whether the cache above has been loaded, so the preferences are read at most once per
     * process.
     */
    private static boolean badFeedbackHintShownDetermined;

    enum TIPS_POS {
        HomePage,
        NewsActivity
    }

    private PopupTipsManager() {

        // CommonBusinessModule must already hold the Application when getInstance is first called,
        // because the preferences are opened here.
        final Application mApp = CommonBusinessModule.getInstance().getApplication();
        mPreference = mApp.getSharedPreferences(KEY_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The first null check skips locking on the common path. The second check, inside the lock,
     * stops two threads from each creating an instance.
     */
    public static PopupTipsManager getInstance() {
        if (mInstance == null)
            synchronized (PopupTipsManager.class) {
                if (mInstance == null) {
                    mInstance = new PopupTipsManager();
                }
            }

        return mInstance;
    }

    public void setPrivacyDialogShowing(boolean showPrivacyDialog) {
        isPrivacyDialogShowing = showPrivacyDialog;
    }

    public boolean isPrivacyDialogShowing() {
        return isPrivacyDialogShowing;
    }

    private boolean isGuestUser( ) {
        return GlobalDataCache.getInstance().getActiveAccount().isGuestAccount();
    }

    private int getAppRunTimes( ) {
        return FtueManager.getInstance().getAppRunTimes();
    }

    /**
     * A non-guest account counts as regular right away. A guest counts only from the second run,
     * so a run count of 1 gives false and 2 gives true.
     */
    public boolean isRegularUser(){
        if (!isGuestUser()){
            return true;
        }

        final int appRunTimes = getAppRunTimes();

        return appRunTimes > 1;
    }

    /**
     * Unlike newsBaseAllowed, the home position is also blocked while the privacy dialog is
     * flagged as showing.
     */
    public boolean homeBaseAllowed() {
        return baseAllowed(TIPS_POS.HomePage) && !isPrivacyDialogShowing;
    }

    private boolean newsBaseAllowed() {
        return baseAllowed(TIPS_POS.NewsActivity);
    }

    private boolean baseAllowed(TIPS_POS pos) {
        return timeAllowed(pos) && noTipsShowing(pos);
    }


    /**
     * With the 30000 ms gap and a last mark at 100000: at 125000 the difference of 25000 is not
     * greater than the gap, so false; at 130001 it is 30001, so true. A difference exactly equal
     * to the gap is rejected.
     */
    private boolean timeAllowed(TIPS_POS pos) {
        final long currentTime = System.currentTimeMillis();
        boolean allowed = false;
        switch (pos) {
            case HomePage:
                allowed = ((currentTime - mLastHomePageTime) > MIN_INTERVAL_BTW_2_TIPS);
                break;
            case NewsActivity:
                allowed = ((currentTime - mLastNewsActivityTime) > MIN_INTERVAL_BTW_2_TIPS);
                break;
        }
        return allowed;
    }

    /**
     * Only updates the in-memory timestamp, so intervals start over when the process restarts.
     */
    private void timeMark(TIPS_POS pos) {
        final long currentTime = System.currentTimeMillis();
        switch (pos) {
            case HomePage:
                mLastHomePageTime = currentTime;
                break;
            case NewsActivity:
                mLastNewsActivityTime = currentTime;
                break;
        }
    }

    //群组：登录气泡		群组：分享引导
    public boolean allowShowLoginTips( ) {
        // Allowed only for a guest, outside the news-screen interval with no news tip visible, and
        // while the stored flag is still 0.
        if (!isGuestUser()) {
            return false;
        }

        //TODO: add more control rules
        if (!newsBaseAllowed()) {
            return false;
        }

        return (mPreference.getInt(TIP_LOGIN_WHEN_FAVORITE, 0) == 0);
    }

    /**
     * Restarts the news-screen interval as well as storing the flag, so no other news tip passes
     * the time check for the next gap.
     */
    public void markShowLoginTips( ) {
        timeMark(TIPS_POS.NewsActivity);
        mPreference.edit().putInt(TIP_LOGIN_WHEN_FAVORITE, 1).apply();
    }

    //群组 不喜欢 短时间内再次点击时，弹出Tips
    public boolean getBadFeedbackHintShown( ) {
        //avoid popping up within the minimum interval between two tips
        if (!timeAllowed(TIPS_POS.HomePage)) {
            // Inside the home interval this reports true, the same answer as an already shown
            // hint.
            return true;
        }

        if (!badFeedbackHintShownDetermined) {
            badFeedbackHintShown = mPreference.getBoolean(TIP_BAD_FEEDBACK_TIP_HINT, false);
            badFeedbackHintShownDetermined = true;
        }
        return badFeedbackHintShown;
    }

    public void setBadFeedbackHintShown(boolean isRealShown) {
        //update preferences and memory
        mPreference.edit().putBoolean(TIP_BAD_FEEDBACK_TIP_HINT, true).apply();
        badFeedbackHintShownDetermined = true;
        badFeedbackHintShown = true;

        if (isRealShown) {
            //start the minimum interval before the next tip
            timeMark(TIPS_POS.HomePage);
        }
    }

    //群组：分享引导
    public boolean allowShowShareTip( ) {
        // Same gating as allowShowLoginTips, but with its own stored flag.
        if (!isGuestUser()) {
            return false;
        }

        //TODO: add more control rules
        if(!newsBaseAllowed()){
            return false;
        }

        return (mPreference.getInt(TIP_SHARE, 0) == 0);
    }

    //群组：分享引导
    public void markShareTipShown( ) {
        timeMark(TIPS_POS.NewsActivity);
        mPreference.edit().putInt(TIP_SHARE, 1).apply();
    }

    public boolean timeAllowToShowHomePageTips( ) {
        return timeAllowed(TIPS_POS.HomePage);
    }

    public boolean timeAllowToShowOpenDialog( ) {
        return timeAllowed(TIPS_POS.HomePage);
    }

    public boolean timeAllowToShowNewsActivityTips( ) {
        return timeAllowed(TIPS_POS.NewsActivity);
    }

    public void timeMarkForNewsActivityTips( ) {
        timeMark(TIPS_POS.NewsActivity);
    }

    //check whether user has created a group
    private boolean currentUserCreatedFolderBefore( ) {
        // Returns true at the first group whose type is "group" (ignoring case) and whose fromId
        // is not "g181" (ignoring case). An empty list gives false.
        final CopyOnWriteArrayList<Group> userGroups = GlobalDataCache.getInstance().getDefaultUserData().getUserGroups();
        for (Group g : userGroups) {
            if ("group".equalsIgnoreCase(g.type) && !"g181".equalsIgnoreCase(g.fromId)) {
                return true;
            }
        }

        return false;
    }


    //群组: 群组歌单位置有变更引导
    //a. 屏蔽 b.引导过 c.regular user d.user has one or more groups
    public boolean allowShowInterestsFoldersMoved( ) {
        // The order matters. Failing the regular-user or own-group check stores the flag without a
        // time mark, so the tip is never considered again. Failing only the home throttle leaves
        // it eligible for a later call.
        if (hasShownInterestsFoldersMovedTip()) {
            return false;
        }

        //not shown yet:
        if (!isRegularUser()) {
            markShowInterestsFoldersMoved(false);
            return false;
        }

        if (!currentUserCreatedFolderBefore()) {
            markShowInterestsFoldersMoved(false);
            return false;
        }

        //user has created a group
        return homeBaseAllowed();
    }

    //guidance is shown
    public void markShowInterestsFoldersMoved(boolean realShown) {
        if (realShown) {
            timeMark(TIPS_POS.HomePage);
        }
        // Stored even when realShown is false; that is how the allow methods retire a tip for
        // users who do not qualify.
        mPreference.edit().putInt(TIP_SHOW_INTERESTS_FOLDER_MOVED, 1).apply();
    }

    public boolean hasShownInterestsFoldersMovedTip( ) {
        final boolean hasShown = (mPreference.getInt(TIP_SHOW_INTERESTS_FOLDER_MOVED, 0) == 1);

        return hasShown;
    }

    //群组：应用位置引导 limit a. 屏蔽tips b.引导过
    public boolean allowShowAppsMoved( ) {
        // No user-type check here: the tip waits only on the stored flag and the home throttle.
        if (hasShownAppsMovedTip()) {
            return false;
        }

        return homeBaseAllowed();
    }

    public boolean hasShownAppsMovedTip( ) {
        final boolean hasShown = (mPreference.getInt(TIP_SHOW_APPS_MOVED, 0) == 1);

        return hasShown;
    }

    //群组：应用位置引导
    public void markShowAppsMoved(boolean realShown) {
        if (realShown) {
            timeMark(TIPS_POS.HomePage);
        }
        mPreference.edit().putInt(TIP_SHOW_APPS_MOVED, 1).apply();
    }


    /**
     * In-memory count that is lost when the process ends. It is compared with thresholds in
     * allowShowPressHomePageToUpdate (more than 2) and allowShowTipForAppCenter (more than 5).
     */
    public void increaseClickDoc( ) {
        mClickDocCount++;
    }

    //首页：引导下拉更新（首页） limit, a.新用户 b.点击文章超过2次
    public boolean allowShowPressHomePageToUpdate( ) {
        // A user who is not new is retired permanently. A throttle failure is not stored. The tip
        // becomes allowed from the third counted document click, when the count exceeds 2.
        if (hasShownPressHomePageToUpdate()) {
            return false;
        }

        //not shown yet;
        if (!isNewUser()) {
            markShowPressHomePageToUpdate(false);
            return false;
        }

        if (!homeBaseAllowed()) {
            return false;
        }

        return (mClickDocCount > 2);

    }

    //首页：引导下拉更新
    public void markShowPressHomePageToUpdate(boolean realShown) {
        if (realShown) {
            timeMark(TIPS_POS.HomePage);
        }
        mPreference.edit().putInt(TIP_SHOW_HOME_REFRESH, 1).apply();
    }

    public boolean hasShownPressHomePageToUpdate( ) {
        return (mPreference.getInt(TIP_SHOW_HOME_REFRESH, 0) == 1);
    }

    //首页：频道背后小圆点（频道） // disabled
    public void increaseChangeChannelCount( ) {
        mChangeChannelCount++;
    }

    //首页：频道背后小圆点（频道） // disabled
    public boolean allowShowChannelManagerHint( ) {
        return false;
    }

    //首页：频道背后小圆点（频道） // disabled
    public void markChannelManagerHintShown( ) {
        timeMark(TIPS_POS.HomePage);
        mPreference.edit().putInt(TIP_SHOW_CHANNEL_MANAGER_HINT, 1).apply();
    }

    //首页：频道背后小圆点（频道）
    public boolean allowShowBookHint( ) {
        if (!isGuestUser()) {
            return false;
        }
        //TODO: add more control rules
        if (!newsBaseAllowed()) {
            return false;
        }

        // A false flag returns here before the flag is cleared; otherwise the flag is consumed
        // whether or not the stored flag still allows the hint.
        if (!hasUnbookedTopChannel()) {
            return false;
        }

        mHasUnbookedTopChannel = false; //reset each time
        return (mPreference.getInt(TIP_SHOW_BOOK_HINT, 0) == 0);
    }

    //首页：频道背后小圆点（频道）
    public void markBookHintShown( ) {
        timeMark(TIPS_POS.NewsActivity);
        mPreference.edit().putInt(TIP_SHOW_BOOK_HINT, 1).apply();
    }

    //首页： 频道背后小圆点（频道）: a. 30s控制 b.是否有未读推荐
    public void setHasUnbookedTopRecommendedChannel(boolean result) {
        mHasUnbookedTopChannel = result;
    }

    private boolean hasUnbookedTopChannel( ) {
        return mHasUnbookedTopChannel;
    }

    public boolean allowShowTipSeeBeauty( ) {
        return homeBaseAllowed();
    }

    public void markTipSeeBeautyShown( ) {
        timeMark(TIPS_POS.HomePage);
    }

    //应用中心引导。1.屏蔽tips b. 引导过 c.区分新老用户 d.doc点击limit
    public boolean allowShowTipForAppCenter( ) {
        // Here the throttle is checked before isNewUser, so a user who is not new is retired only
        // on a call made outside the home interval. It becomes allowed from the sixth click, when
        // the count exceeds 5.
        if (hasShownTipForAppCenter()) {
            return false;
        }

        if (!homeBaseAllowed()) {
            return false;
        }

        if (!isNewUser()) {
            markTipForAppCenterShown(false);
            return false;
        }

        return(mClickDocCount > 5);
    }

    //应用中心：引导过显示
    public void markTipForAppCenterShown(boolean realShown) {
        if (realShown) {
            timeMark(TIPS_POS.HomePage);
        }
        mPreference.edit().putInt(TIP_SHOW_APP_CENTER, 1).apply();
    }

    //记录弹窗时间，避免频繁出现
    public void markTipForPushOpenDialogShown( ) {
        timeMark(TIPS_POS.HomePage);
    }

    //应用中心:  a. 用户是否看过引导
    public boolean hasShownTipForAppCenter( ) {
        return (mPreference.getInt(TIP_SHOW_APP_CENTER, 0) == 1);
    }

    //应用中心：长按提示 a.屏蔽  b. 引导过  c. 判断是否新老用户 d. 分组数超过4个
    public boolean allowLongPressToManageAppsTip( ) {
        // Requires more than 4 user groups. A NullPointerException while reading the groups leaves
        // the count at 0, which gives false.
        if (hasShownLongPressToManageAppTip()) {
            return false;
        }

        if (!isNewUser()) {
            markLongPressToManageAppsTipShown(false);
            return false;
        }

        if (!homeBaseAllowed()) {
            return false;
        }

        int groupsCount = 0;
        try {
            groupsCount = GlobalDataCache.getInstance().getDefaultUserData().getUserGroups().size();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return(groupsCount > 4);
    }

    //应用中心长按提示:过滤标志
    public void markLongPressToManageAppsTipShown(boolean realShown) {
        if (realShown) {
            timeMark(TIPS_POS.HomePage);
        }
        mPreference.edit().putInt(TIP_LONG_PRESS_TO_MANAGE, 1).apply();
    }

    private boolean hasShownLongPressToManageAppTip( ) {
        return (mPreference.getInt(TIP_LONG_PRESS_TO_MANAGE, 0) == 1);
    }

    //视频应用：引导可点视频推荐 a.屏蔽  b. 引导过 c. 新老用户 d.点开视频后 e. 视频栏目前移
    public boolean allowShowVideoAppTip( ) {

        // The second user group (index 1) must have an id or fromId equal to Group.FROMID_VIDEO,
        // ignoring case. A null list, fewer than two groups, a null entry or a
        // NullPointerException all give false.
        if (!seeVideoJustNow) {
            return false;
        }

        if (hasShownVideoAppTip()) {
            return false;
        }

        if (!isNewUser()) {
            markVideoAppTipShown(false);
            return false;
        }

        if (!homeBaseAllowed()) {
            return false;
        }

        try {
            String objectAppIDStr = Group.FROMID_VIDEO;
            final CopyOnWriteArrayList<Group> groups = GlobalDataCache.getInstance().getDefaultUserData().getUserGroups();
            if (groups == null || groups.size() < 2) {
                return false;
            }

            if (groups.get(1) == null) {
                return false;
            }

            Group g = groups.get(1);
            if (objectAppIDStr.equalsIgnoreCase(g.id) || objectAppIDStr.equalsIgnoreCase(g.fromId)) {
                return true;
            }
        } catch (NullPointerException e) {
            return false;
        }

        return false;
    }

    //视频应用：引导可点视频推荐
    public void markVideoAppTipShown(boolean realShown) {
        if (realShown) {
            timeMark(TIPS_POS.HomePage);
        }
        mPreference.edit().putInt(TIP_VIDEO_APP, 1).apply();
    }

    //视频应用：引导可点视频推荐
    public boolean hasShownVideoAppTip( ) {
        return (mPreference.getInt(TIP_VIDEO_APP, 0) == 1);
    }

    public boolean getRecommendedAppShown( ) {
        return (mPreference.getInt(KEY_RECOMMENDED_APP, 0) != 0);
    }

    public void setRecommendedAppDlgShown(boolean shown) {
        // Writing 0 when shown is false clears the flag, so getRecommendedAppShown reports false
        // again. Only a true value restarts the home interval.
        mPreference.edit().putInt(KEY_RECOMMENDED_APP, shown ? 1 : 0).apply();

        if (shown) {
            timeMark(TIPS_POS.HomePage);
        }
    }

    /**
     * Stores the start time that isNewUser measures its three-day window from.
     */
    public void markNewUserMustCallAPITime(long time) {
        mPreference.edit().putLong(KEY_LOGIN_AS_GUEST_TIME, time).apply();
    }

    /**
     * While the experienced flag is 0, the user is new if the stored time is non-zero and no more
     * than three days old. If the time was stored at T, then T plus 2 days gives true, while T
     * plus 4 days marks the user experienced. A stored time of 0 is also marked experienced. Once
     * that flag is set, the result is false for good.
     */
    private boolean isNewUser( ) {
        final int experienced = mPreference.getInt(KEY_IS_EXPERIENCED_USER, 0);

        if (experienced == 0) {
            final long now = System.currentTimeMillis();
            final long lastGuestActionTime = mPreference.getLong(KEY_LOGIN_AS_GUEST_TIME, 0);

            //uninstall app or clear data ?
            if (lastGuestActionTime == 0) {
                markNotNewUserAnymore();
            } else {
                long diff = now - lastGuestActionTime;
                // 3*24*60*60 is computed as the int 259200, and multiplying by the long literal
                // 1000l gives 259200000 ms as a long.
                long GAP = 3 * 24 * 60 * 60 * 1000l; //3days

                if (diff <= GAP) {
                    return true;
                } else {
                    markNotNewUserAnymore();
                }
            }
        }

        return false;
    }

    private void markNotNewUserAnymore( ) {
        mPreference.edit().putInt(KEY_IS_EXPERIENCED_USER, 1).apply();
    }

    /**
     * 离线：信息流搜索引导 a.屏蔽 b.固定群组内
     */
    public boolean allowShowSearch(final String groupFromId) {
        // Does not read the stored search flag, which is reported separately by hasShownSearchTip.
        return homeBaseAllowed() && TextUtils.equals("g181", groupFromId);
    }


    public void setSlideIsShowing(boolean isShowing) {
        this.slideIsShowing = isShowing;
    }

    /*
       * 新增引导
       */
    public boolean allowShowEditor(final String groupFromId, final String channelId) {
        // Uses only the home time check, not the visible-tip flag or the privacy dialog, and it is
        // also blocked while the slide flag set by setSlideIsShowing is true.
        return timeAllowed(TIPS_POS.HomePage) && TextUtils.equals("g181", groupFromId) &&
                TextUtils.equals("-998", channelId) && !slideIsShowing;
    }

    public boolean hasShownSearchTip( ) {
        // Tests for 1 or more rather than exactly 1, unlike most other has methods here.
        return (mPreference.getInt(TIP_SEARCH, 0) >= 1);
    }


    public boolean hasShownEditorTip( ) {
        return (mPreference.getInt(TIP_EDITOR, 0) >= 1);
    }


    public void markShowSearchTipUpdate(boolean realShown) {
        if (realShown) {
            timeMark(TIPS_POS.HomePage);
        }
        mPreference.edit().putInt(TIP_SEARCH, 1).apply();
    }

    public void markShowEditorTipUpdate(boolean realShown) {
        if (realShown) {
            timeMark(TIPS_POS.HomePage);
        }
        mPreference.edit().putInt(TIP_EDITOR, 1).apply();
    }

    public void markAppStoreRotate( ) {
        timeMark(TIPS_POS.HomePage);
    }

    public boolean timeAllowAppStoreToRotate( ) {
        return timeAllowed(TIPS_POS.HomePage);
    }

    public void markBigPicShown( ) {
        timeMark(TIPS_POS.HomePage);
    }

    public boolean timeAllowBigPicShown( ) {
        return timeAllowed(TIPS_POS.HomePage);
    }


    public boolean allowAddGroupTip( ) {

        return false;
    }

    public void markAddGroupTipShown( ) {
        // Stores the flag even though allowAddGroupTip never allows the tip.
        mPreference.edit().putInt(TIP_ADD_GROUP, 1).apply();
    }

    public boolean allowShowFloatingAds( ) {
        return timeAllowed(TIPS_POS.HomePage);
    }

    public void markShowFloatingAds( ) {
        timeMark(TIPS_POS.HomePage);
    }

    public boolean allowShowPushPopup( ) {
        return timeAllowed(TIPS_POS.HomePage);
    }

    public void markPushPopup( ) {
        timeMark(TIPS_POS.HomePage);
    }

    public boolean allowShowMessageUpdatePopup( ) {
        return timeAllowed(TIPS_POS.HomePage);
    }

    public void markMessageUpdatePopup( ) {
        timeMark(TIPS_POS.HomePage);
    }

    public void timeMarkForHomeActivity() {
        timeMark(TIPS_POS.HomePage);
    }

    /**
     * whether to show favorite tips(popupview with 'Later Read');
     */
    public boolean allowShownFavoritesListTip( ) {
        // Depends only on the stored flag, with no throttle or visible-tip check.
        return 0 == mPreference.getInt(TIP_FAVORITES_LIST,0);
    }

    public void setFavoritesListTipShown( ) {
        mPreference.edit().putInt(TIP_FAVORITES_LIST, 1).apply();
    }
    
    public boolean hasShownVideoDoubleClickForwardTip() {
    	return (mPreference.getInt(TIP_VIDEO_DOUBLE_CLICK_FORWAED, 0) == 1);
    }

    public void markShowVideoDoubleClickForward(boolean realShown) {
        if (realShown) {
            timeMark(TIPS_POS.HomePage);
        }
        mPreference.edit().putInt(TIP_VIDEO_DOUBLE_CLICK_FORWAED, 1).apply();
    }

    public boolean allowShownUserFollowing() {
        return false;
    }

    public boolean isUserFollowingShown() {
        return (mPreference.getInt(USER_FOLLOWING_HINT, 0) == 1);
    }

    public void setShownUserFollowing() {
        mPreference.edit().putInt(USER_FOLLOWING_HINT, 1).apply();
    }

    public void setFollowingFirstFriend() {
        mPreference.edit().putInt(USER_FIRST_FOLLOWING, 1).apply();
    }

    /**
     * Blocks a position only while its own visible flag is true; a tip at one position never
     * blocks the other.
     */
    private boolean noTipsShowing(TIPS_POS pos) {
        boolean noTips = true;
        if (pos == TIPS_POS.HomePage) {
            if (isAnyShowingHome)
                noTips = false;
        } else if (pos == TIPS_POS.NewsActivity) {
            if (isAnyShowingNews)
                noTips = false;
        }
        return noTips;

    }

    public void setHomeTipShowing(boolean isShowing) {
        isAnyShowingHome = isShowing;
    }

    public void setNewsTipShowing(boolean isShowing) {
        isAnyShowingNews = isShowing;
    }

    public void markShowUserProfileBubble(boolean realShown) {
        if (realShown) {
            timeMark(TIPS_POS.HomePage);
        }
        mPreference.edit().putInt(USER_PROFILE_BUBBLE, 1).apply();
    }

    public boolean hasShownUserProfileBubble() {
        return mPreference.getInt(USER_PROFILE_BUBBLE, 0) == 1;
    }

    public void markShowNewsActivityNsGuide(boolean realShown) {
        if (realShown) {
            timeMark(TIPS_POS.HomePage);
        }
        mPreference.edit().putInt(GUIDE_NEWS_ACTIVITY_NS, 1).apply();
    }

    public boolean hasShownNewsActivityNsGuide() {
        return mPreference.getInt(GUIDE_NEWS_ACTIVITY_NS, 0) == 1;
    }

    /**
     * Allowed until the shown flag is set. After that it stays allowed only while the stored
     * version string differs from "1.0", so once setShowPopularChannelTips has written both values
     * it returns false.
     */
    public boolean allowPopularChannelTips() {
        boolean allow = true;
        boolean markedShownOnce = mPreference.getInt(POPULAR_CHANNEL_NEW_LOCATION, 0) != 0;

        if (markedShownOnce) {
            allow = !TextUtils.equals(mPreference.getString(POPULAR_CHANNEL_NEW_LOCATION_VERSION, ""), "1.0");
        }

        return allow;
    }

    public void setShowPopularChannelTips() {
        // The int and the string are written in two separate apply calls, each committed on its
        // own.
        mPreference.edit().putInt(POPULAR_CHANNEL_NEW_LOCATION, 1).apply();
        mPreference.edit().putString(POPULAR_CHANNEL_NEW_LOCATION_VERSION, "1.0").apply();
    }
}
