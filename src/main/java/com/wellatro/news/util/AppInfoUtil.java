package com.wellatro.news.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.wellatro.news.HipuConstants;

/**
 * Who this app is to the servers: its app id, distribution channel and push key, and its edition.
 */
public final class AppInfoUtil {
    private static final String OEM_APP_ID = "wellatro";
    private static final String HUAWEI_PRO_CHANNEL = "huawei_pro";

    private AppInfoUtil() {
    }

    public static String getOEMAppId() {
        return OEM_APP_ID;
    }

    public static String getChannelName() {
        return ReportVersionUtil.getChannelName();
    }

    /** The JPush app key that the manifest declares; empty when it declares none. */
    public static String getJPushKey() {
        Context context = ContextUtil.getContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object key = metaData == null ? null : metaData.get("JPUSH_APPKEY");
            return key == null ? "" : String.valueOf(key);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The edition for the phone maker's store, which offers no third-party sign-in. */
    public static boolean isHuaWeiProVersion() {
        return HUAWEI_PRO_CHANNEL.equals(getChannelName());
    }

    public static boolean isZiXunVersion() {
        return HipuConstants.ZIXUN_VERSION;
    }
}
