/*
 * Gives modules access to host-app services through IMainBinder. These are behavior event
 * reporting, reads and writes on two shared-preference stores chosen by file name, toasts,
 * dialogs, page routing, night-mode and path lookups, and APK download tracking through
 * FileDownloadManager. The class holds no state, and every method reaches the app's singletons or
 * static helpers at call time.
 */
package com.torbedor.iReader.module.driver.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.EventMapData;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.fileDownload.FileDownload;
import com.torbedor.iReader.fileDownload.FileDownloadManager;
import com.torbedor.iReader.fileDownload.FileProperty;
import com.torbedor.iReader.fileDownload.DownloadParams;
import com.torbedor.iReader.fileDownload.apk.ApkDownloadHandler;
import com.torbedor.iReader.module.idriver.Callback;
import com.torbedor.iReader.module.idriver.main.IMainBinder;
import com.torbedor.iReader.module.idriver.main.bean.DownloadInfo;
import com.torbedor.iReader.plugin.dync.PluginRouter;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.ApkInstaller;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

import java.util.HashMap;
import java.util.Map;

public class MainBinder implements IMainBinder {

    /**
     * Nothing to set up, since all work goes through shared singletons and static helpers.
     */
    public MainBinder() {
    }

    @Override
    public void bEvent1(String eventKey, Object map) {
        if (map instanceof HashMap) {
            ArrayMap extraMap = new ArrayMap();
            extraMap.putAll((HashMap) map);
            BEvent.event(eventKey, extraMap);
        } else if (map instanceof String) {
            BEvent.event(eventKey, (String) map);
        } else if (map == null) {
            BEvent.event(eventKey);
        }
    }

    @Override
    public void event(String eventKey) {
        BEvent.event(eventKey);
    }

    @Override
    public void bEvent(boolean isClick, Map extraMap, boolean sync) {
        if (isClick) {
            BEvent.clickEvent(extraMap, sync, null);
        } else {
            BEvent.showEvent(extraMap, sync, null);
        }
    }

    @Override
    public void bEventExt(boolean isClick, EventMapData eventMapData) {
        if (isClick) {
            Util.clickEvent(eventMapData);
        } else {
            Util.showEvent(eventMapData);
        }
    }

    @Override
    public void setSpString(String fileName, String key, String value) {
        switch (fileName) {
            case "com.torbedor.iReader.SharedPreferences":
                SPHelper.getInstance().setString(key, value);
                break;
            case "com.torbedor.iReader.SharedPreferences.temp":
                SPHelperTemp.getInstance().setString(key, value);
                break;
            default:
                break;
        }
    }

    @Override
    public String getSpString(String fileName, String key, String defaultValue) {
        switch (fileName) {
            case "com.torbedor.iReader.SharedPreferences":
                return SPHelper.getInstance().getString(key, defaultValue);
            case "com.torbedor.iReader.SharedPreferences.temp":
                return SPHelperTemp.getInstance().getString(key, defaultValue);
            default:
                break;
        }
        return defaultValue;
    }

    @Override
    public void setSpBoolean(String fileName, String key, boolean value) {
        switch (fileName) {
            case "com.torbedor.iReader.SharedPreferences":
                SPHelper.getInstance().setBoolean(key, value);
                break;
            case "com.torbedor.iReader.SharedPreferences.temp":
                SPHelperTemp.getInstance().setBoolean(key, value);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean getSpBoolean(String fileName, String key, boolean defaultValue) {
        switch (fileName) {
            case "com.torbedor.iReader.SharedPreferences":
                return SPHelper.getInstance().getBoolean(key, defaultValue);
            case "com.torbedor.iReader.SharedPreferences.temp":
                return SPHelperTemp.getInstance().getBoolean(key, defaultValue);
            default:
                break;
        }
        return defaultValue;
    }

    @Override
    public int getSpInt(String fileName, String key, int defaultValue) {
        switch (fileName) {
            case "com.torbedor.iReader.SharedPreferences":
                return SPHelper.getInstance().getInt(key, defaultValue);
            case "com.torbedor.iReader.SharedPreferences.temp":
                return SPHelperTemp.getInstance().getInt(key, defaultValue);
            default:
                break;
        }
        return defaultValue;
    }

    @Override
    public void setSpInt(String fileName, String key, int value) {
        switch (fileName) {
            case "com.torbedor.iReader.SharedPreferences":
                SPHelper.getInstance().setInt(key, value);
                break;
            case "com.torbedor.iReader.SharedPreferences.temp":
                SPHelperTemp.getInstance().setInt(key, value);
                break;
            default:
                break;
        }
    }

    @Override
    public long getSpLong(String fileName, String key, long defaultValue) {
        switch (fileName) {
            case "com.torbedor.iReader.SharedPreferences":
                return SPHelper.getInstance().getLong(key, defaultValue);
            case "com.torbedor.iReader.SharedPreferences.temp":
                return SPHelperTemp.getInstance().getLong(key, defaultValue);
            default:
                break;
        }
        return defaultValue;
    }

    @Override
    public void setSpLong(String fileName, String key, long value) {
        switch (fileName) {
            case "com.torbedor.iReader.SharedPreferences":
                SPHelper.getInstance().setLong(key, value);
                break;
            case "com.torbedor.iReader.SharedPreferences.temp":
                SPHelperTemp.getInstance().setLong(key, value);
                break;
            default:
                break;
        }
    }

    @Override
    public void showToast(String msg) {
        APP.showToast(msg);
    }

    @Override
    public boolean startActivityOrFragment(Activity activity, String clsName, Bundle bundle) {
        // Routing by clsName is left entirely to PluginRouter, and its boolean result is returned
        // unchanged.
        return PluginRouter.startPage(activity, clsName, bundle);
    }

    @Override
    public boolean enableNight() {
        // Read from the general config on each call, so a change to the flag is seen by the next
        // call.
        return ConfigMgr.getInstance().getGeneralConfig().mEnableNight;
    }

    @Override
    public boolean isWelcomeStop() {
        // Always true; no welcome-page state is checked.
        return true;
    }

    @Override
    public boolean isApkInstalled(String packageName) {
        return ApkInstaller.isInstalled(IreaderApplication.getInstance(), packageName);
    }

    @Override
    public int getDownloadStatus(String appId) {
        FileProperty property = FileDownloadManager.getInstance().getProperty(appId);
        if (property != null && property.downloadInfo != null) {
            return property.downloadInfo.status;
        }
        return 0;
    }

    @Override
    public void downloadApk(String appName, String appURL, String blockId, String appId,
                            String appVersionName, String mIcon, boolean isSilentMode, boolean isForceDown) {
        // The parameters and the file property mix the caller's values with fixed ones. appURL
        // goes into both. isSilentMode and isForceDown are set only through fillParams and reach
        // the property inside downloadParams.
        DownloadParams downloadParams = new DownloadParams();
        downloadParams.fillParams(appURL, appName, "1.0", 1, false, isSilentMode, isForceDown);
        FileProperty property = new FileProperty(6, mIcon, 0, appURL, null,
                blockId, appVersionName, "",
                "", "", 1.0, appId,
                true, downloadParams);

        ApkDownloadHandler.download(IreaderApplication.getInstance(), property, true);   //下载
    }

    @Override
    public void changeDownloadStatus(String appId) {
        FileDownloadManager.getInstance().changeStatus(appId);
    }

    @Override
    public DownloadInfo getDownloadInfo(String appId) {
        DownloadInfo mDownloadInfo = new DownloadInfo();
        FileDownload mFileDownload = FileDownloadManager.getInstance().getTask(appId);
        if (mFileDownload != null && mFileDownload.mDownloadInfo != null) {
            mDownloadInfo = new DownloadInfo();
            mDownloadInfo.mStatus = mFileDownload.mDownloadInfo.status;
            mDownloadInfo.mCurrSize = mFileDownload.mDownloadInfo.downloadSize;
            mDownloadInfo.mTotalSize = mFileDownload.mDownloadInfo.totalSize;
            // Progress is divided by 100, so a stored progress of 45 gives an mPercentage of 0.45.
            mDownloadInfo.mPercentage = mFileDownload.mDownloadInfo.progress / 100.0;
        }
        return mDownloadInfo;
    }

    @Override
    public boolean isInMultiWindowMode() {
        // Reads APP's static flag directly, so the value is whatever APP last set.
        return APP.isInMultiWindowMode;
    }

    @Override
    public String getCacheDir() {
        // The directory comes straight from PATH; this binder does no creation or existence check.
        return PATH.getCacheDir();
    }

    @Override
    public Handler getCurrentHandler() {
        return APP.getCurrHandler();
    }

    @Override
    public void showDialog(String title, String text, IDefaultFooterListener buttonListener, Object object) {
        // buttonListener and object are passed to APP.showDialog unchanged; this binder adds no
        // handling of button presses.
        APP.showDialog(title, text, buttonListener, object);
    }

    @Override
    public long getServerTimeOrPhoneTime() {
        // The choice between server time and device time is left to Util.
        return Util.getServerTimeOrPhoneTime();
    }

    @Override
    public String getReadingPendantDir() {
        return PATH.getReadingPendantDir();
    }

    @Override
    public Bundle transact(Bundle sdkParam, Callback callback) {
        return null;
    }

    @Override
    public Object transactObject(int key, Object value, Callback callback) {
        return null;
    }
}
