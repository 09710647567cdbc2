/*
 * Tracks how many activities exist by counting create and destroy callbacks on one shared
 * instance. When the first live activity is an IAppEntry, it records that entry's name and open
 * source, reports the entry page and advances the run counters. When the count falls back to zero,
 * it clears the two bubble flags and the open source. Every create and destroy is also forwarded
 * to CardClickReporter.
 */
package com.wellatro.news.util.activitylifecycle.activitycounter;

import android.app.Activity;
import android.os.Bundle;

import com.wellatro.news.common.util.FtueManager;
import com.wellatro.news.common.util.ReportGuestFirstEnterOnlineUtils;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.report.card.CardClickReporter;
import com.wellatro.news.ui.guide.LikePopularBubble;
import com.wellatro.news.ui.guide.UserGuideActivity;
import com.wellatro.news.ui.guide.privacy.PrivacyWebViewActivity;
import com.wellatro.news.util.SettingsUtil;
import com.wellatro.news.util.YdInitService;
import com.wellatro.news.util.activitylifecycle.SimpleLifeCycleCallbacks;
import com.wellatro.report.ReportProxy;

public class ActivityCounter extends SimpleLifeCycleCallbacks {

    private static final ActivityCounter INSTANCE = new ActivityCounter();
    private int activityCount;
    /**
     * Kept after all activities are destroyed; it is only replaced by the next first-created entry
     * activity.
     */
    private String enterActivityName;

    // 打开来源，所有Activity销毁后重置为0
    public int openFrom = 0;

    private ActivityCounter() {
    }

    public static ActivityCounter getInstance() {
        return INSTANCE;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ++activityCount;
        ReportProxy.setReportUmengIfForground(true);
        // 第一个创建的入口Activity记录入口信息
         if (activity instanceof IAppEntry && activityCount == 1) {
            IAppEntry appEntry = (IAppEntry) activity;
            enterActivityName = appEntry.getEnterAppName();
            // A nonzero source set earlier survives until the count returns to zero.
            if(openFrom == 0)
                openFrom = appEntry.getOnlineOpenFrom();
             ReportGuestFirstEnterOnlineUtils.reportOnlineEnterPage(enterActivityName);
            increaseAppTimes();
        }
        CardClickReporter.getInstance().onActivityCreated(activity);

        // Runs on every activity creation except the guide and privacy pages, so the init job is
        // requested again on each such creation.
        if(!(activity instanceof UserGuideActivity) &&  !(activity instanceof PrivacyWebViewActivity)) {
            YdInitService.initJob(activity.getApplication(), true);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        --activityCount;
        if (activityCount == 0) {
            LikePopularBubble.hasShownInPermanentBottomLayer = false;
            LikePopularBubble.hasClickedInNewsContentLayer = false;
            openFrom = 0;
        }
        CardClickReporter.getInstance().onActivityDestroyed(activity);
    }

    public int getActivityCount() {
        return activityCount;
    }

    public String getEnterActivityName() {
        return enterActivityName;
    }

    // 打开app增加运行次数
    private void increaseAppTimes() {
        int oldVersionCode = SettingsUtil.readInt("oldVersionCode");
        FtueManager ftueManager = FtueManager.getInstance();

        // Any stored value other than 55600 resets the current run count and marks an upgrade only
        // when the value is nonzero and below 55600: 55000 gives true, while 0 or 56000 give
        // false.
        if (oldVersionCode != 55600) {
            GlobalConfig.getInstance().setIsUpgradedVersion(oldVersionCode == 0 || oldVersionCode >= 55600 ? false : true);
            ftueManager.resetCurrentAppRunTimes();
        }

        ftueManager.increaseCurrentVersionAppRunTimes();
        ftueManager.increaseAppRunTimes();
        ftueManager.increaseLocationDeniedCount();
    }
}
