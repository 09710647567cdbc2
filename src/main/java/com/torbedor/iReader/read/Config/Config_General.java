/*
 * Holds the app's general settings, backed by the "GeneralSetting" shared-preferences file. load()
 * builds an instance and copies each stored key, or its default, into a public field. It replaces
 * a stored reading style that ConfigMgr.isValidedThemes rejects with THEME_BG2. Each
 * change/enable/disable method sets its field and then writes the same key that load reads,
 * through the preferences handle opened in the constructor. Assigning a field directly changes
 * only memory, and the next load overwrites it. saveAllSetting writes a subset of the fields to a
 * stream, and reset empties the file but leaves the fields as they are.
 */
package com.torbedor.iReader.read.Config;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.GlobalObserver;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.task.TaskMgr;
import com.torbedor.iReader.tools.BookPathUtil;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;

import java.io.IOException;
import java.io.OutputStream;

public class Config_General {

    public static final String DEFAULT_FILE = "GeneralSetting";
    /**
     * Handle the setters write through; it names the same file that load reads from, so a value
     * written here is what the next load sees.
     */
    SharedPreferences preferences;
    // General
    public String mBackupPath;
    public String mReaderSkin;
    public String mLastBrowseDir;
    public boolean mEnableDebugDrawRenderArea;
    public boolean mEnableDebugDrawMarginArea;
    public boolean mEnableDebugDrawSectArea;
    public boolean mEnableDebugDrawLineArea;

    public boolean mDisableAnimation;
    public boolean mDisableCover;
    public boolean mDisableOnlineCover;
    public int mFileBrowserSortType;
    public int mFileBrowserFilterType;
    public int mRecentListSortType;
    public int mRecentListFilterType;
    public int mScreenOrientation;
    public int mScreenBrightnessStep;
    /**
     * mScreenBrightnessStep, mRestInterval, mIsShowUpdateInfo, mMaxReadMode and
     * mEnableShowOptionMenu are not set by load, so after loading they keep Java defaults (0 or
     * false) unless a caller assigns them.
     */
    public int mRestInterval;
    public boolean mIsShowUpdateInfo;
    public boolean mMaxReadMode;
    public boolean mEnableShowOptionMenu;
    public boolean mDisableBookShelfCoverFlow;
    public boolean mAutoNightSwitch;
    public boolean mEnableNight;
    public String mBookShlefCurrClass;
    public String mBookShlefClassList;
    public String mReadCurrStyle;
    public boolean mEnablePush;
    public boolean mEnableCommunityTip;
    public boolean mEnableMsgBanner;
    public boolean mEnableAppLock;
    public String mAppLockPassword;
    public boolean mAutoDownloadFont;

    /**
     * Private, so instances come only from load(), and every instance has its preferences handle
     * ready before any setter runs.
     */
    private Config_General() {
        preferences = APP.getAppContext().getSharedPreferences(DEFAULT_FILE, APP.getPreferenceMode());
    }


    /**
     * Returns a fresh instance on each call with no caching, so two calls give independent objects
     * whose fields can drift apart once setters run on one of them.
     */
    public static final Config_General load() {
        Config_General config = new Config_General();
        SharedPreferences pref = APP.getAppContext().getSharedPreferences(DEFAULT_FILE, APP.getPreferenceMode());

        config.mRecentListSortType = Util.getIntValue(pref, "RecentListSortType", 0);
        config.mRecentListFilterType = Util.getIntValue(pref, "RecentListFilterType", 0);

        // 文件浏览器排序、过滤
        config.mFileBrowserSortType = Util.getIntValue(pref, "FileBrowserSortType", 0);
        // The file-browser filter defaults to 8 while every other sort and filter type defaults to
        // 0.
        config.mFileBrowserFilterType = Util.getIntValue(pref, "FileBrowserFilterType", 8);

        // 屏幕方向
        config.mScreenOrientation = Util.getIntValue(pref, "ScreenOrientation", 2);

        // The backup path default comes from BookPathUtil at load time, so it applies only when
        // the key was never written.
        config.mBackupPath = Util.getStrValue(pref, "BackupPath", BookPathUtil.getBackupDir());
        config.mLastBrowseDir = Util.getStrValue(pref, "LastBrowseDir", "/");

        config.mEnableDebugDrawRenderArea = pref.getBoolean("EnableDrawRenderArea", false);
        config.mEnableDebugDrawMarginArea = pref.getBoolean("EnableDrawMarginArea", false);
        config.mEnableDebugDrawSectArea = pref.getBoolean("EnableDrawSectArea", false);
        config.mEnableDebugDrawLineArea = pref.getBoolean("EnableDrawLineArea", false);

        // Animation is disabled by default, because this key defaults to true.
        config.mDisableAnimation = pref.getBoolean("DisableAntimation", true);
        config.mDisableCover = pref.getBoolean("DisableShelfCover", false);
        // This flag is read from the "OnlineShowImage" key, which is also the key
        // disableOnlineCover writes.
        config.mDisableOnlineCover = pref.getBoolean("OnlineShowImage", false);
        config.mDisableBookShelfCoverFlow = pref.getBoolean("DisableCoverFlow", false);

        // The default skin title is a string resource, so on a fresh install it follows the device
        // locale.
        config.mReaderSkin = Util.getStrValue(pref, "ReaderTheme", APP.getString(R.string.theme_default_title));

        // The default class list holds a single entry with classType 0, and the current-class
        // default below is that entry's name, so the two stay consistent on first run.
        config.mBookShlefClassList = Util.getStrValue(pref, "BookShlefClassList", "[{className:全部图书,classType:0}]");
        config.mBookShlefCurrClass = Util.getStrValue(pref, "BookShlefClassName", "全部图书");
        config.mAutoNightSwitch = pref.getBoolean("AutoNightMode", false);
        config.mEnableNight = pref.getBoolean("EnableNight", false);
        config.mReadCurrStyle = Util.getStrValue(pref, "ReadStyleRec", ReadThemeConfig.THEME_BG2);
        // Guards against a stored style that is no longer a valid theme. For example, a saved
        // "theme_old" fails the check and becomes THEME_BG2; the corrected value is only in memory
        // until changeReadStyleRec saves one.
        if (!ConfigMgr.isValidedThemes(config.mReadCurrStyle)) {
            config.mReadCurrStyle = ReadThemeConfig.THEME_BG2;
        }
        config.mEnablePush = pref.getBoolean("EnablePush", true);
        config.mEnableCommunityTip = pref.getBoolean("EnableCommunityTip", true);
        config.mEnableMsgBanner = pref.getBoolean("EnableMsgBanner", true);

        config.mEnableAppLock = pref.getBoolean("EnableAppLock", false);
        // Null means no password has ever been stored; this is the only string field here whose
        // default is null.
        config.mAppLockPassword = pref.getString("AppLockPassword", null);

        config.mAutoDownloadFont = pref.getBoolean("atuo_download_font", true);

        return config;

    }

    /**
     * Writes keys in a fixed order through Util.saveSetting. ScreenOrientation and
     * ScreenBrightnessStep go through String.valueOf while the other numbers use the typed
     * overloads. An IOException propagates mid-way, so the stream may hold only the keys written
     * before the failure.
     */
    public void saveAllSetting(OutputStream f) throws IOException {
        Util.saveSetting(f, "BackupPath", mBackupPath);
        Util.saveSetting(f, "LastBrowseDir", mLastBrowseDir);
        Util.saveSetting(f, "RecentListSortType", mRecentListSortType);
        Util.saveSetting(f, "RecentListFilterType", mRecentListFilterType);
        Util.saveSetting(f, "ScreenOrientation", String.valueOf(mScreenOrientation));
        Util.saveSetting(f, "FileBrowserSortType", mFileBrowserSortType);
        Util.saveSetting(f, "FileBrowserFilterType", mFileBrowserFilterType);
        Util.saveSetting(f, "ShowOptionMenu", mEnableShowOptionMenu);

        Util.saveSetting(f, "IsShowUpdateInfo", mIsShowUpdateInfo);
        Util.saveSetting(f, "ScreenBrightnessStep", String.valueOf(mScreenBrightnessStep));
        Util.saveSetting(f, "DisableShelfCover", mDisableCover);
        Util.saveSetting(f, "DisableAntimation", mDisableAnimation);
        Util.saveSetting(f, "DisableOnlineCover", mDisableOnlineCover);
        Util.saveSetting(f, "ReaderTheme", mReaderSkin);
        Util.saveSetting(f, "RestInterval", mRestInterval);

        Util.saveSetting(f, "DisableCoverFlow", mDisableBookShelfCoverFlow);
        Util.saveSetting(f, "BookShlefClassName", mBookShlefCurrClass);
        Util.saveSetting(f, "BookShlefClassList", mBookShlefClassList);
        Util.saveSetting(f, "EnableNight", mEnableNight);
        Util.saveSetting(f, "ReadStyleRec", mReadCurrStyle);
        Util.saveSetting(f, "EnablePush", mEnablePush);
        Util.saveSetting(f, "EnableCommunityTip", mEnableCommunityTip);
        Util.saveSetting(f, "EnableMsgBanner", mEnableMsgBanner);
    }

    public void changeRecentListFilterTypeTo(int ft) {
        mRecentListFilterType = ft;
        Util.setSetting(preferences, "RecentListFilterType", mRecentListFilterType);
    }

    public void changeRecentListSortTypeTo(int type) {
        mRecentListSortType = type;
        Util.setSetting(preferences, "RecentListSortType", mRecentListSortType);
    }

    public void changeBookShelfClassList(String list) {
        mBookShlefClassList = list;
        Util.setSetting(preferences, "BookShlefClassList", mBookShlefClassList);
    }

    /**
     * Persists the night flag on every call but notifies observers only when the value actually
     * changes, then queues feature task 9 on every call.
     */
    public void changeNight(final boolean isNight) {
        // Must be computed before mEnableNight is assigned; afterwards the comparison would always
        // be false and no night change would ever be broadcast.
        boolean isNotify = mEnableNight != isNight;
        LOG.E("IreaderApi", "changeNight notify " + isNotify);
        mEnableNight = isNight;
        Util.setSetting(preferences, "EnableNight", mEnableNight);
        if (isNotify) {
            GlobalObserver.getInstance().notifyNightChange();
        }
        TaskMgr.getInstance().addFeatureTask(9);
    }

    public void changePush(boolean push) {
        mEnablePush = push;
        Util.setSetting(preferences, "EnablePush", mEnablePush);
    }

    public void changeCommunityTip(boolean tipState) {
        mEnableCommunityTip = tipState;
        Util.setSetting(preferences, "EnableCommunityTip", mEnableCommunityTip);
    }

    public void changeMsgBanner(boolean state) {
        mEnableMsgBanner = state;
        Util.setSetting(preferences, "EnableMsgBanner", state);
    }

    public void enableAutoNightMode(boolean enable) {
        mAutoNightSwitch = enable;
        Util.setSetting(preferences, "AutoNightMode", mAutoNightSwitch);
    }

    public void changeAppLockSwitch(boolean enable) {
        mEnableAppLock = enable;
        Util.setSetting(preferences, "EnableAppLock", enable);
    }

    /**
     * Stores the password exactly as given, including null, then queues feature task 14.
     */
    public void changeAppLockPassword(String password) {
        mAppLockPassword = password;
        Util.setSetting(preferences, "AppLockPassword", password);
        TaskMgr.getInstance().addFeatureTask(14);
    }

    public void changeReadStyleRec(String style) {
        mReadCurrStyle = style;
        Util.setSetting(preferences, "ReadStyleRec", mReadCurrStyle);
    }

    public void changeBookShelfCurrClass(String name) {
        mBookShlefCurrClass = name;
        Util.setSetting(preferences, "BookShlefClassName", mBookShlefCurrClass);
    }

    public void disableBookShelfCoverFlow(boolean disable) {
        mDisableBookShelfCoverFlow = disable;
        Util.setSetting(preferences, "DisableCoverFlow", mDisableBookShelfCoverFlow);
    }

    /**
     * Switches the VolleyLoader skin name before persisting, so image loading uses the new skin
     * even if the preference write lags.
     */
    public void changeReaderSkinTo(String skin) {
        mReaderSkin = skin;
        VolleyLoader.getInstance().switchSkinName(skin);
        Util.setSetting(preferences, "ReaderTheme", mReaderSkin);
    }

    public void disableAnimation(boolean disable) {
        mDisableAnimation = disable;
        Util.setSetting(preferences, "DisableAntimation", mDisableAnimation);
    }

    public void disableOnlineCover(boolean disable) {
        mDisableOnlineCover = disable;
        Util.setSetting(preferences, "OnlineShowImage", mDisableOnlineCover);
    }

    public void enableDebugDrawRenderArea(boolean enable) {
        mEnableDebugDrawRenderArea = enable;
        Util.setSetting(preferences, "EnableDrawRenderArea", mEnableDebugDrawRenderArea);
    }

    public void enableDebugDrawMarginArea(boolean enable) {
        mEnableDebugDrawMarginArea = enable;
        Util.setSetting(preferences, "EnableDrawMarginArea", mEnableDebugDrawMarginArea);
    }

    public void enableDebugDrawSectArea(boolean enable) {
        mEnableDebugDrawSectArea = enable;
        Util.setSetting(preferences, "EnableDrawSectArea", mEnableDebugDrawSectArea);
    }

    public void enableDebugDrawLineArea(boolean enable) {
        mEnableDebugDrawLineArea = enable;
        Util.setSetting(preferences, "EnableDrawLineArea", mEnableDebugDrawLineArea);
    }

    public void changeAutoDownloadFontSwitch(boolean enable) {
        mAutoDownloadFont = enable;
        Util.setSetting(preferences, "atuo_download_font", mAutoDownloadFont);
    }

    /**
     * commit() writes synchronously, so the file is empty when this returns. The in-memory fields
     * still hold their old values until a new load().
     */
    @SuppressLint("ApplySharedPref")
    public void reset() {
        preferences.edit().clear().commit();
    }
}
