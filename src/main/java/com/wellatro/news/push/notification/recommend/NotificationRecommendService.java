/*
 * Notification service for recommended items, driven through the base service's open, update,
 * close and click actions. open and update show the recommendation notification when stored data
 * exists and otherwise stop the service. close cancels it and raises a stored close count. For
 * closes coming from the notification itself, close also moves the next recommendation time to the
 * following day and reports a "no" event. Polling is enabled, each cycle refreshes data from the
 * server, and a successful refresh runs the update action again.
 */
package com.wellatro.news.push.notification.recommend;

import android.app.Service;
import android.content.Intent;
import android.os.SystemClock;

import com.wellatro.news.BuildConfig;
import com.wellatro.news.extensions.audio.event.AudioNotificationClickEvent;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.push.notification.NotificationBaseService;
import com.wellatro.news.push.notification.NotificationReport;
import com.wellatro.news.push.notification.YdNotificationManager;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.news.util.activitylifecycle.activityrecycle.ActivityRecycleManager;
import com.wellatro.yd_annotations.notification.NotificationService;

import org.greenrobot.eventbus.EventBus;

@NotificationService
public class NotificationRecommendService extends NotificationBaseService {

    private static final String TAG = "NotificationRecommendService";
    /**
     * 1000 × 60 × 60 × 2 = 7,200,000 ms between polls outside debug builds.
     */
    private static final long POLL_TIME = 1000L * 60 * 60 * 2; // 2小时拉取一次数据

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Not sticky: if the system kills the process, the service is not recreated until another
        // start request arrives.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void open(Intent intent) {
        String logStr;
        if (YdNotificationManager.hasNotificationRecommendData()) {
            // 安排open推送
            NotificationRecommendManager.getInstance().open(this);
            logStr = "onNotificationHotSearchAction:open";
        } else {
            noDataNeedStopSelf();
            logStr = "stopSelf";
        }
        LogUtils.d("notification_log", logStr);
    }

    /**
     * Same path as open, so an update with data posts the notification again and an update without
     * data stops the service.
     */
    @Override
    public void update(Intent intent) {
        String logStr;
        if (YdNotificationManager.hasNotificationRecommendData()) {
            // 安排open推送
            NotificationRecommendManager.getInstance().open(this);
            logStr = "onNotificationHotSearchAction:update";
        } else {
            noDataNeedStopSelf();
            logStr = "stopSelf";
        }
        LogUtils.d("notification_log", logStr);
    }

    @Override
    public void close(Intent intent) {
        // 关闭推送
        NotificationRecommendManager.getInstance().cancel(this);
        LogUtils.d("notification_log", "onNotificationHotSearchAction:cancel");
        // 加1
        int closeNum = GlobalConfig.getInstance().getNotificationRecommendCloseCount();
        closeNum = closeNum + 1;
        GlobalConfig.getInstance().setNotificationRecommendCloseCount(closeNum);

        // 上报（只在从推荐通知关闭时上报）
        if (intent != null) {
            String action = intent.getAction();
            boolean isReportClose = intent.getBooleanExtra("from_notification_recommend", false);
            // Both the action and the boolean extra must mark the close as coming from the
            // recommendation notification, otherwise nothing is deferred or reported.
            if ("from_notification_recommend".equals(action) && isReportClose) {
                long startTime = TimeUtil.getDayFirstTimestamp(System.currentTimeMillis());
                // Adding 86,400,000 ms (24 h) to today's first timestamp gives the first timestamp
                // of the next day, which is stored as the recommendation next time.
                long nextTime = startTime + 86400000L;
                GlobalConfig.getInstance().setNotificationRecommendNextTime(nextTime);
                LogUtils.d("notification_log", "nextTime:" + nextTime);
                NotificationReport.reportNotificationRecommendEvent("no");
                LogUtils.d("notification_log", "onNotificationHotSearchAction:report");
            }
        }
    }

    @Override
    public void click(Intent intent) {
        // 打开新闻页
        launchNewsActivity(intent);
    }

    @Override
    public String name() {
        return "notification_type_search_hot";
    }

    @Override
    public Class getServiceClass() {
        return NotificationRecommendService.class;
    }

    /**
     * Without an intent or extras there is nothing to forward, so the click is dropped. If the
     * navigation bar has already been launched, an EventBus event carrying the intent is posted.
     * Otherwise NewsActivity is started in a new task, reusing an instance already on top, with
     * the same extras.
     */
    private void launchNewsActivity(Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return;
        }

        if (ActivityRecycleManager.getInstance().hasNaviBarLaunched()) {
            EventBus.getDefault().post(new AudioNotificationClickEvent(intent));
        } else {
            Intent activityIntent = new Intent(ContextUtil.getContext(), NewsActivity.class);
            activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activityIntent.putExtras(intent.getExtras());
            startActivity(activityIntent);
        }
    }

    private void updateRecommendData() {
        // Only success triggers the update action again, while cancel and failure are ignored and
        // the stored data stays as it was.
        RecommendDataManager.getInstance().getRecommendDataFromServer(new RecommendDataManager.RecommendDataListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSuccess(boolean updateNow, String recommendStr) {
                onAction("notification_update", null);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public void updateData() {
        super.updateData();
        updateRecommendData();
    }

    @Override
    public boolean openPoll() {
        return true;
    }

    /**
     * Returns an absolute SystemClock.uptimeMillis time, not a delay, and debug builds use 5
     * minutes (300,000 ms) instead of 2 hours.
     */
    @Override
    public long nextTime() { // 两个小时轮询一次
        if (BuildConfig.DEBUG) {
            return SystemClock.uptimeMillis() + 5 * 60 * 1000L; // 用于测试
        }
        return SystemClock.uptimeMillis() + POLL_TIME;
    }
}
