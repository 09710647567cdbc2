package com.wellatro.news.util.fetchnews;

import android.content.Context;

import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.common_business.api.AppApiService;
import com.wellatro.news.bugly.BuglyManager;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.lockscreen.base.LockScreenManager;
import com.wellatro.news.push.fakedlg.FakePushMgr;
import com.wellatro.news.push.notification.YdNotificationManager;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.guide.privacy.PrivacyUtil;
import com.wellatro.news.util.RefreshControlUtil;
import com.wellatro.report.LogOfflineFile;

/**
 * 在此处启动一些后台工作流，如获取试验中心的数据等等
 */

public class BgJobManager {
    /**
     * Milliseconds: 10 * 1000 = 10 s.
     */
    private static final int DELAY_START_TIME = 10 * 1000;

    /**
     * Runs background start-up work. The experiment config and the offline-log upload run only
     * when RefreshControlUtil reports that their operation is due.
     */
    public static void startJob(Context context) {
        LockScreenManager.getInstance().startRegisterLockReceiver(context);
        FakePushMgr.init(context);
        //开启公共的任务
        BuglyManager.checkUpgrade();//检查更新

        //获取实验中心配置
        if (RefreshControlUtil.checkNeedUpdate(RefreshControlUtil.OPERATION.AB_TEST, false)) {
            ExperimentManager.getInstance().getExperimentConfig();
        }

        // Runs on the UI thread 10 s after start-up rather than immediately.
        ThreadUtils.postDelayed2UI(new Runnable() {
            @Override
            public void run() {
                //提醒通知的权限
                YdNotificationManager.openNotificationRecommend();
            }
        }, DELAY_START_TIME);

        // The flag is true only once the privacy prompt no longer needs to be shown.
        ApiServiceManager.get(AppApiService.class).sendAppInfo(!PrivacyUtil.needShowPrivacy());

        if (RefreshControlUtil.checkNeedUpdate(RefreshControlUtil.OPERATION.OFFLINE_LOG, true)) {
            LogOfflineFile.sendNow();
        }
    }

}
