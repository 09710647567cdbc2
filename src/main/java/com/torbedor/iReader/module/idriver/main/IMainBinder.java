package com.torbedor.iReader.module.idriver.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.torbedor.iReader.Platform.Collection.behavior.EventMapData;
import com.torbedor.iReader.module.idriver.IBinder;
import com.torbedor.iReader.module.idriver.main.bean.DownloadInfo;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

import java.util.Map;

/**
 * The main module: what the host app offers other modules (events, settings, screens, downloads).
 */
public interface IMainBinder extends IBinder {
    void bEvent1(String event, Object item);
    void event(String event);
    void bEvent(boolean isUser, Map map, boolean isPage);
    void bEventExt(boolean isUser, EventMapData data);
    void setSpString(String file, String key, String value);
    String getSpString(String file, String key, String defValue);
    void setSpBoolean(String file, String key, boolean value);
    boolean getSpBoolean(String file, String key, boolean defValue);
    int getSpInt(String file, String key, int defValue);
    void setSpInt(String file, String key, int defValue);
    long getSpLong(String file, String key, long defValue);
    void setSpLong(String file, String key, long defValue);
    void showToast(String text);
    boolean startActivityOrFragment(Activity activity, String action, Bundle params);
    boolean enableNight();
    boolean isWelcomeStop();
    boolean isApkInstalled(String pkgName);
    int getDownloadStatus(String url);
    void downloadApk(String url, String pkg, String downloadUrl, String clickId, String where, String path, boolean needdialog, boolean anyWay);
    void changeDownloadStatus(String url);
    DownloadInfo getDownloadInfo(String url);
    boolean isInMultiWindowMode();
    String getCacheDir();
    Handler getCurrentHandler();
    void showDialog(String title, String content, IDefaultFooterListener changeTtsVoice, Object from);
    long getServerTimeOrPhoneTime();
    String getReadingPendantDir();
}
