/*
 * Keeps first-run-experience state in one private SharedPreferences file. That state covers app
 * run counters, a document-open count, the first-run and last-tip timestamps, and per-tip shown
 * counts. A single lazily created instance reads the counters once in its constructor. Each change
 * is written back with apply(), so the in-memory fields match the file as long as every update
 * goes through this instance. Tip gating works in pairs: shouldShowFtue decides and records a
 * showing, and afterFtue stamps the time that starts the 30-minute quiet period before the next
 * tip. Version tracking needs setCurrentVersionCode to run before setVersion.
 */
package com.wellatro.news.common.util;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;

import com.wellatro.news.util.ContextUtil;

public final class FtueManager {
    public static final String TIP_SHOW_PULL_EDIT_GROUP = "tip_show_pull_edit_group";
    public static final String TIP_RED_DOT_ON_EXPLORE = "red_on_explore";
    public static final String CURRENT_VERSION_APP_RUN_TIMES = "current_version_app_run_times";
    public static final String TIP_RECOMMEND_FRIENDS = "tip_recommend_friends";
    public static final String COLLECTION_HINT_IN_CONTENT = "tip_collection_in_content_shown";
    public static final String COLLECTION_HINT_IN_PUBLISH_TO_CIRCLE =
        "tip_collection_in_publish_to_cirlce_shown";
    public static final String COLLECTION_HINT_IN_CIRCLE_TAB =
        "tip_collection_in_circle_tab_shown";
    private static final String TAG = FtueManager.class.getSimpleName();
    private static final String KEY_FTUE_FILE = "key_ftue_file";
    private static final String KEY_FIRST_RUNTIME = "key_first_runtime";
    private static final String KEY_LAST_OPT_TIME = "key_last_opt_time";
    private static final String KEY_APP_RUN_TIMES = "key_app_run_times";
    private static final String KEY_APP_OPEN_DOC_TIMES = "key_app_open_doc_times";
    private static final String DISCOVERY_COUNT = "discovery_count";
    private static final String LAST_DISCOVERY_TIME_IN_MILLIS = "last_discovery_time_in_millis";
    private static final String LOCATION_DENIED_COUNT = "location_denied_count";
    private static final String COLLECTION_CLICKED = "collection_clicked";
    private static final long MINUTE = 60 * 1000;
    private static final long DAY_IN_MS = 24 * 60 * MINUTE;
    /**
     * MINUTE is 60,000 ms and DAY_IN_MS is 86,400,000 ms, so this seven-day span is 604,800,000
     * ms.
     */
    private static final long DISCOVERY_NOTICE_DURATION = 7 * DAY_IN_MS;
    private static final String KEY_SEE_BEAUTY_DLG_SHOWN = "key_see_beauty_dlg_shown";
    private static final String LAST_VERSION = "last_version";
    private static final String IS_NEW_USER = "first_launch";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * half-built instance.
     */
    private static volatile FtueManager mInstance;
    private static final String TIP_SET_NICKNAME_AVATAR = "tip_set_nickname_avatar";
    private static final String XIAOMI_LOGIN_PROMPTED = "xiaomi_login_prompt";
    private final boolean mShowRefreshNotice = true;

    private boolean isNewVersion;

    /**
     * Stays -1 until setCurrentVersionCode runs, and setVersion compares the stored version
     * against whatever value is here.
     */
    private int mCurrentVersionCode = -1;
    private int appRunTimes;
    private int currentAppRunTimes;
    private long mFirstRuntime;
    private int appDocOpenTimes;
    /**
     * Time the last tip was finished, or 0 on a fresh install, so the 30-minute check in
     * shouldShowFtue passes at once.
     */
    private long mLastOptTime;
    private final SharedPreferences mPreference;

    private boolean hasShowReddot;
    private boolean xiaomiLoginShowing;

    private FtueManager() {
        mPreference = ContextUtil.getContext().getSharedPreferences(KEY_FTUE_FILE,
            Context.MODE_PRIVATE);

        // Counters are read from the file only here; every later read uses these fields.
        appRunTimes = mPreference.getInt(KEY_APP_RUN_TIMES, 0);
        currentAppRunTimes = mPreference.getInt(CURRENT_VERSION_APP_RUN_TIMES, 0);
        mFirstRuntime = mPreference.getLong(KEY_FIRST_RUNTIME, 0);
        appDocOpenTimes = mPreference.getInt(KEY_APP_OPEN_DOC_TIMES, 0);
        // The first-run time is written only when none is stored, so it keeps the install-time
        // value across launches; shouldRecommendFriend counts whole days from it.
        if (mFirstRuntime == 0) {
            mFirstRuntime = System.currentTimeMillis();
            mPreference.edit().putLong(KEY_FIRST_RUNTIME, mFirstRuntime).apply();
        }
        mLastOptTime = mPreference.getLong(KEY_LAST_OPT_TIME, 0);
    }

    public static FtueManager getInstance() {
        if (mInstance == null) {
            synchronized (FtueManager.class) {
                if (mInstance == null) {
                    mInstance = new FtueManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 通用方法，每看完一个 FTUE tip 之后都要调用一次
     */
    public void afterFtue(final String keyFtue) {
        // The nickname/avatar tip neither starts the quiet period here nor waits for it in
        // shouldShowFtue.
        if (keyFtue.equals(TIP_SET_NICKNAME_AVATAR)) {
            return;
        }

        mLastOptTime = System.currentTimeMillis();
        mPreference.edit().putLong(KEY_LAST_OPT_TIME, mLastOptTime).apply();
    }

    public int getAppRunTimes() {
        return appRunTimes;
    }

    public boolean isFirstTime() {
        // True while the count is 0, before increaseAppRunTimes has run this launch, or 1.
        return appRunTimes <= 1;
    }

    public void increaseAppRunTimes() {
        ++appRunTimes;
        mPreference.edit().putInt(KEY_APP_RUN_TIMES, appRunTimes).apply();
    }

    /**
     * Reset the stored app run times
     */
    public void resetAppRunTimes() {
        appRunTimes = 0;
        mPreference.edit().putInt(KEY_APP_RUN_TIMES, 0).apply();
    }

    public void increaseOpenDocTimes() {
        ++appDocOpenTimes;
        // Keeps the stored count at most Integer.MAX_VALUE - 1: incrementing from MAX_VALUE - 1
        // gives MAX_VALUE, which is pulled back here.
        if (appDocOpenTimes > Integer.MAX_VALUE - 1) {
            appDocOpenTimes = Integer.MAX_VALUE - 1;
        }
        mPreference.edit().putInt(KEY_APP_OPEN_DOC_TIMES, appDocOpenTimes).apply();
    }

    public void resetOpenDocTimes() {
        appDocOpenTimes = 0;
        mPreference.edit().putInt(KEY_APP_OPEN_DOC_TIMES, 0).apply();
    }

    public int getOpenDocTimes() {
        return appDocOpenTimes;
    }

    public int getCurrentVersionAppRunTimes() {
        return currentAppRunTimes;
    }

    /**
     * 相对应{@code getAppRunTimes()}，每个版本更新之后，运行次数重新计数
     * 不像app_run_times, 单调递增
     */
    public void increaseCurrentVersionAppRunTimes() {
        ++currentAppRunTimes;
        mPreference.edit().putInt(CURRENT_VERSION_APP_RUN_TIMES, currentAppRunTimes).apply();
    }

    public void resetCurrentAppRunTimes() {
        currentAppRunTimes = 0;
        mPreference.edit().putInt(CURRENT_VERSION_APP_RUN_TIMES, currentAppRunTimes).apply();
    }

    /**
     * @param ftueKey 不要用数组存这些值，直接用字符串
     */
    public boolean shouldShowFtue(String ftueKey) {
        // 如果是空串 直接返回
        if (ftueKey == null) {
            // Null and empty keys are never shown and write nothing.
            return false;
        }

        if ("".equals(ftueKey)) {
            return false;
        }

        if (!ftueKey.equals(TIP_SET_NICKNAME_AVATAR)) {
            // Integer division gives whole minutes. With the last tip at 10:00:00, a call at
            // 10:29:59 gives 29 and shows nothing; a call at 10:30:00 gives 30 and passes.
            if ((System.currentTimeMillis() - mLastOptTime) / MINUTE < 30L) {
                return false;
            }
        }

        // The friend tip uses its own day-based rule instead of the once-only counter below.
        if (ftueKey.equals(TIP_RECOMMEND_FRIENDS)) {
            return shouldRecommendFriend();
        }

        // 对其他消息，每条最多显示一次
        int count = mPreference.getInt(ftueKey, 0);
        // The explore red dot shows only on the second app run (appRunTimes exactly 2) and only if
        // its count is still 0; the key match here ignores case.
        if (TIP_RED_DOT_ON_EXPLORE.equalsIgnoreCase(ftueKey)) {
            if (count != 0 || getAppRunTimes() != 2) {
                return false;
            }
        } else if (count > 0) {
            return false;
        }

        // The showing is recorded before true is returned, so each key is offered at most once per
        // preference file.
        ++count;
        mPreference.edit().putInt(ftueKey, count).apply();

        return true;
    }

    private boolean shouldRecommendFriend() {
        // No friend tip while the login tip is marked as showing through setXiaomiLoginShowing.
        if (xiaomiLoginShowing) {
            return false;
        }

        int shownCount = mPreference.getInt(TIP_RECOMMEND_FRIENDS, 0);
        if (shownCount >= 3) {
            return false;
        }

        // Counts whole days since the first run. The value stored is that day count, at least 3,
        // so after one true result shownCount is 3 or more and later calls return false.
        int runDays = (int) ((System.currentTimeMillis() - mFirstRuntime) / DAY_IN_MS);
        if (runDays >= 3) { // 安装 3 天以后才提醒
            mPreference.edit().putInt(TIP_RECOMMEND_FRIENDS, runDays).apply();
            return true;
        }
        return false;
    }

    public boolean shouldShowReddotOnDiscovery() {
        // The new-user flag is written only by setNewUser; when it is set and hasShowReddot is
        // false, the dot shows without the time checks below.
        boolean isNewUser = mPreference.getBoolean(IS_NEW_USER, false);
        if (!hasShowReddot && isNewUser) {
            return true;
        }

        int discoveryCount = mPreference.getInt(DISCOVERY_COUNT, 0);

        long lastTime = mPreference.getLong(LAST_DISCOVERY_TIME_IN_MILLIS, 0);
        // The first call with no stored time starts the seven-day timer and returns false.
        if (lastTime == 0) {
            mPreference.edit().putLong(LAST_DISCOVERY_TIME_IN_MILLIS,
                System.currentTimeMillis()).apply();
            return false;
        }

        long duration = System.currentTimeMillis() - lastTime;
        // Example: stamped at day 0, a call on day 6 gives false; from day 7 on it gives true
        // while the stored discovery count is at most 5.
        return (!hasShowReddot) && (duration >= DISCOVERY_NOTICE_DURATION) &&
            discoveryCount <= 5;
    }

    public boolean shouldShowXiaomiLoginTip() {

        // Stored value 0 means enabled but not yet armed, 1 means armed, and 2 means off. Trace: 0
        // becomes 1 and returns false; then every call returns true while 1 stays; 2 is rewritten
        // unchanged and returns false.
        int promptCount = mPreference.getInt(XIAOMI_LOGIN_PROMPTED, 0);
        if (promptCount == 1) {
            return true;
        }
        if (promptCount < 1) {
            ++promptCount;
        }
        mPreference.edit().putInt(XIAOMI_LOGIN_PROMPTED, promptCount).apply();
        return false;
    }

    public void enableShowXiaomiLoginTip(boolean enable) {
        // Passing true resets the state to 0, so the tip returns after one more call; passing
        // false writes 2, which keeps it off.
        mPreference.edit().putInt(XIAOMI_LOGIN_PROMPTED, enable ? 0 : 2).apply();
    }

    /**
     * 如果同时检查{@code shouldShowXiaomiLoginTip()}, 必须先检查shouldShowXiaomiLoginTip()
     */
    public void setXiaomiLoginShowing(boolean isShowing) {
        // Read by shouldRecommendFriend, which returns false while this is true.
        xiaomiLoginShowing = isShowing;
    }

    /**
     * 推荐用{@code getAppRunTimes()}
     */
    @Deprecated
    public void setNewUser(boolean isNewUser) {
        mPreference.edit().putBoolean(IS_NEW_USER, isNewUser).apply();
    }

    private int getLocationDeniedCount() {
        return mPreference.getInt(LOCATION_DENIED_COUNT, 0);
    }

    public boolean isNewVersion() {
        return isNewVersion;
    }

    public void setVersion() {
        final int lastVersion = mPreference.getInt(LAST_VERSION, 0);
        // The stored version defaults to 0, so a first launch with a real version code counts as
        // new; if setCurrentVersionCode was never called, the comparison is against -1.
        isNewVersion = lastVersion != mCurrentVersionCode;

        if (isNewVersion) {
            mPreference.edit().putInt(LAST_VERSION, mCurrentVersionCode).apply();
        }
    }

    public void increaseLocationDeniedCount() {
        // Denials are counted only while the location permission group is not granted.
        boolean isGranted = PermissionUtil.hasPermissionGroup(Manifest.permission.
            ACCESS_FINE_LOCATION);
        if (isGranted) {
            return;
        }

        int count = getLocationDeniedCount();
        count += 1;
        mPreference.edit().putInt(LOCATION_DENIED_COUNT, count).apply();
    }

    public void setCurrentVersionCode(final int currentVersionCode) {
        mCurrentVersionCode = currentVersionCode;
    }
}
