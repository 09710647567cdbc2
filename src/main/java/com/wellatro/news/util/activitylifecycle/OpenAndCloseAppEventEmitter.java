/*
 * Turns app-state changes into reports. On start it sends a report with the login way. On
 * foreground it sends an online user-action report and offline open events. On background it sends
 * an online duration report and offline close events. foregroundPoint is written on foreground and
 * read on background, so the reported duration is the time since the last foreground. The
 * background handler also flushes the offline log file and resets ActivityCounter's openFrom,
 * which the next foreground report reads.
 */
package com.wellatro.news.util.activitylifecycle;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.report.LoginWayTransformer;
import com.wellatro.news.report.OpenAppFirstScrollOnlineReport;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.activitylifecycle.activitycounter.ActivityCounter;
import com.wellatro.news.util.activitylifecycle.appstate.IAppStateListener;
import com.wellatro.report.LogOfflineFile;
import com.wellatro.report.OnlineReport;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

import wellatro.data.rawlog.online.nano.OnlineEntity;
import wellatro.data.rawlog.online.nano.OnlineUserActionReport;

final class OpenAndCloseAppEventEmitter implements IAppStateListener {
    private static final String TAG = "OpenAndCloseAppEventEmitter";
    /**
     * Wall-clock ms of the last onAppForeground call; it stays 0 until the first one.
     */
    private long foregroundPoint;

    @Override
    public void onAppStart() {
        // Login way 1 is used when there is no account or the active account is a guest; otherwise
        // the account service supplies it. onAppForeground applies the same rule.
        int loginWay = 1;
        if (GlobalDataCache.getInstance().hasAccount() && !GlobalDataCache.getInstance().getActiveAccount().isGuestAccount()) {
            loginWay = ApiServiceManager.get(AccountApiService.class).getLoginWay();
        }

        new Report.Builder(2)
                .loginWay(loginWay)
                .submit();
    }

    @Override
    public void onAppForeground() {
        foregroundPoint = System.currentTimeMillis();

        boolean isActiveUser = false;
        // When the config reports an online user who is not yet marked active, the user is marked
        // active here and this report carries status "1"; every other case carries "0".
        if(GlobalConfig.getInstance().isOnlineUser() && !GlobalConfig.getInstance().isActiveUser()) {
            GlobalConfig.getInstance().configActiveUser();
            isActiveUser = true;
        }

        OnlineUserActionReport onlineUserActionReport = new OnlineUserActionReport();
        onlineUserActionReport.action = 19;
        onlineUserActionReport.status = isActiveUser ? "1" : "0";
        int loginWay = 1;
        if (GlobalDataCache.getInstance().hasAccount() && !GlobalDataCache.getInstance().getActiveAccount().isGuestAccount()) {
            loginWay = ApiServiceManager.get(AccountApiService.class).getLoginWay();
        }
        onlineUserActionReport.loginStatus = LoginWayTransformer.toOnlineReportLoginWay(loginWay);
        // Read from shared state that onAppBackground resets to 4, so a foreground that nothing
        // else updated reports 4.
        onlineUserActionReport.openFrom = ActivityCounter.getInstance().openFrom;
        LogUtils.d(TAG, "onlineUserActionReport.openFrom = " + ActivityCounter.getInstance().openFrom);
        new OnlineReport.Builder(9)
                .OnlineUserActionReport(onlineUserActionReport)
                .submit();

        new Report.Builder(1602).submit();
        ReportProxy.logEvent(null, "openApp");

        OpenAppFirstScrollOnlineReport.setOnOpenApp();
    }


    @Override
    public void onAppBackground() {
        // Example: foreground at 1,000,000 ms and background at 1,045,000 ms sends durationMsec
        // 45000.
        long duration = System.currentTimeMillis() - foregroundPoint;
        // A zero or negative span, such as after the clock moved backwards, skips only the
        // duration report; the close events below are still sent.
        if (duration > 0) {
            OnlineEntity onlineEntity = new OnlineEntity();
            onlineEntity.durationMsec = (int) duration;
            new OnlineReport.Builder(10)
                    .onlineEntity(onlineEntity)
                    .submit();
        }

        new Report.Builder(1601).submit();
        ReportProxy.logEvent(null, "closeApp");

        // Called after the close report is submitted.
        LogOfflineFile.sendNow();

        // 复位app打开来源
        ActivityCounter.getInstance().openFrom = 4;
    }
}
