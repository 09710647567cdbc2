/*
 * Routes app-level services to the binder held in the inherited mBinder field: event reporting,
 * typed get and set calls keyed by file and key, toasts and dialogs, navigation, APK download
 * tracking and environment queries. Every method except getModuleId checks the binder first.
 * Without a binder, void calls are dropped, typed getters return the caller's defValue, boolean
 * queries return false and getDownloadStatus returns 0. A few lookups fall back instead to APP,
 * Util or PATH helpers, and getCacheDir falls back to an empty string.
 */
package com.torbedor.iReader.module.proxy;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.torbedor.iReader.Platform.Collection.behavior.EventMapData;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.module.idriver.main.IMainBinder;
import com.torbedor.iReader.module.idriver.main.bean.DownloadInfo;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

import java.util.Map;

public class MainProxy extends Proxy<IMainBinder> implements IMainBinder {

    @Override
    public String getModuleId() {
        return "main";
    }

    @Override
    public void bEvent1(String event, Object item) {
        // Event calls carry no result, so with no binder the event and its payload are silently
        // discarded.
        if (mBinder != null) {
            mBinder.bEvent1(event, item);
        }

    }

    @Override
    public void event(String event) {
        if (mBinder != null) {
            mBinder.event(event);
        }

    }

    @Override
    public void bEvent(boolean isUser, Map map, boolean isPage) {
        if (mBinder != null) {
            mBinder.bEvent(isUser, map, isPage);
        }

    }

    @Override
    public void bEventExt(boolean isUser, EventMapData data) {
        if (mBinder != null) {
            mBinder.bEventExt(isUser, data);
        }

    }

    @Override
    public void setSpString(String file, String key, String value) {
        if (mBinder != null) {
            mBinder.setSpString(file, key, value);
        }
    }

    @Override
    public String getSpString(String file, String key, String defValue) {
        if (mBinder != null) {
            return mBinder.getSpString(file, key, defValue);
        }
        // Without a binder the caller's default comes straight back, so callers never get null
        // here unless they passed null as defValue.
        return defValue;
    }

    @Override
    public void setSpBoolean(String file, String key, boolean value) {
        if (mBinder != null) {
            mBinder.setSpBoolean(file, key, value);
        }
    }

    @Override
    public boolean getSpBoolean(String file, String key, boolean defValue) {
        if (mBinder != null) {
            return mBinder.getSpBoolean(file, key, defValue);
        }
        return defValue;
    }

    @Override
    public int getSpInt(String file, String key, int defValue) {
        if (mBinder != null) {
            return mBinder.getSpInt(file, key, defValue);
        }
        // Because setters are dropped when no binder exists, a set is not seen by a later get. For
        // example, setSpInt(f, k, 5) followed by getSpInt(f, k, 0) yields 0.
        return defValue;
    }

    @Override
    public void setSpInt(String file, String key, int defValue) {
        if (mBinder != null) {
            mBinder.setSpInt(file, key, defValue);
        }
    }

    @Override
    public long getSpLong(String file, String key, long defValue) {
        if (mBinder != null) {
            return mBinder.getSpLong(file, key, defValue);
        }
        return defValue;
    }

    @Override
    public void setSpLong(String file, String key, long defValue) {
        if (mBinder != null) {
            mBinder.setSpLong(file, key, defValue);
        }

    }

    @Override
    public void showToast(String text) {
        if (mBinder != null) {
            mBinder.showToast(text);
        }
    }

    @Override
    public boolean startActivityOrFragment(Activity activity, String action, Bundle params) {
        if (mBinder != null) {
            return mBinder.startActivityOrFragment(activity, action, params);
        }
        // False with no binder, so a caller cannot tell a navigation that failed from one that was
        // never attempted.
        return false;
    }

    @Override
    public boolean enableNight() {
        if (mBinder != null) {
            return mBinder.enableNight();
        }
        return false;
    }

    @Override
    public boolean isWelcomeStop() {
        if (mBinder != null) {
            return mBinder.isWelcomeStop();
        }
        return false;
    }

    @Override
    public boolean isApkInstalled(String pkgName) {
        if (mBinder != null) {
            return mBinder.isApkInstalled(pkgName);
        }
        return false;
    }

    @Override
    public int getDownloadStatus(String url) {
        if (mBinder != null) {
            return mBinder.getDownloadStatus(url);
        }
        // Returns 0 for any url when no binder is set, so callers comparing against status codes
        // always see 0 in that state.
        return 0;
    }

    /**
     * All eight arguments are forwarded in order and unchanged; needdialog and anyWay are not
     * interpreted here.
     */
    @Override
    public void downloadApk(String url, String pkg, String downloadUrl, String clickId, String where, String path, boolean needdialog, boolean anyWay) {
        if (mBinder != null) {
            mBinder.downloadApk(url, pkg, downloadUrl, clickId, where, path, needdialog, anyWay);
        }

    }

    @Override
    public void changeDownloadStatus(String url) {
        if (mBinder != null) {
            mBinder.changeDownloadStatus(url);
        }

    }

    @Override
    public DownloadInfo getDownloadInfo(String url) {
        if (mBinder != null) {
            return mBinder.getDownloadInfo(url);
        }
        // Null without a binder, so callers must null-check before reading fields of the returned
        // DownloadInfo.
        return null;
    }

    @Override
    public boolean isInMultiWindowMode() {
        if (mBinder != null) {
            return mBinder.isInMultiWindowMode();
        }
        return false;
    }

    @Override
    public String getCacheDir() {
        if (mBinder != null) {
            return mBinder.getCacheDir();
        }
        // Falls back to an empty string rather than null, so string operations on the result do
        // not throw.
        return "";
    }

    @Override
    public Handler getCurrentHandler() {
        if (mBinder != null) {
            return mBinder.getCurrentHandler();
        }
        // Unlike most lookups here, a real Handler is still returned without a binder, taken from
        // APP.getCurrHandler().
        return APP.getCurrHandler();
    }

    @Override
    public void showDialog(String title, String content, IDefaultFooterListener changeTtsVoice, Object from) {
        if (mBinder != null) {
            mBinder.showDialog(title, content, changeTtsVoice, from);
        }
    }

    @Override
    public long getServerTimeOrPhoneTime() {
        if (mBinder != null) {
            return mBinder.getServerTimeOrPhoneTime();
        }
        // Falls back to Util's own time source, so time queries still produce a value before any
        // binder is set.
        return Util.getServerTimeOrPhoneTime();

    }

    @Override
    public String getReadingPendantDir() {
        if (mBinder != null) {
            return mBinder.getReadingPendantDir();
        }
        // Falls back to the directory given by PATH, so the path is not empty even when no binder
        // exists.
        return PATH.getReadingPendantDir();
    }

}
