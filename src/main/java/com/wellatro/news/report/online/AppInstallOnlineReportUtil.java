package com.wellatro.news.report.online;

import com.wellatro.report.OnlineReport;

import wellatro.data.rawlog.online.nano.OnlineAction;
import wellatro.data.rawlog.online.nano.OnlineAppInfo;

/**
 * Online reports of an app installed, removed or replaced on the phone (package name and state).
 */
public final class AppInstallOnlineReportUtil {

    private AppInstallOnlineReportUtil() {
    }

    public static void reportAppNewInstall(String packageName) {
        report(packageName, "install");
    }

    public static void reportAppDelete(String packageName) {
        report(packageName, "delete");
    }

    public static void reportAppReplace(String packageName) {
        report(packageName, "replace");
    }

    private static void report(String packageName, String state) {
        OnlineAppInfo appInfo = new OnlineAppInfo();
        appInfo.installedApps = packageName == null ? "" : packageName;
        appInfo.installedState = state;
        OnlineReport.newBuilder(OnlineAction.APP_INFO).appInfo(appInfo).submit();
    }
}
