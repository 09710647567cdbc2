/*
 * Starts, updates and stops notification services by building an intent from a notification type
 * plus an action, with an optional bundle under extra_data_key. It also decides whether the
 * hot-search recommendation notification may be shown. That decision combines a next-allowed time,
 * a stored on/off state, an experiment flag and an installed-app check, and the notification is
 * opened after a request for fresh recommendation data.
 */
package com.wellatro.news.push.notification;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.NotificationRecommendExperiment;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.push.notification.recommend.RecommendDataManager;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.ScanAppUtil;

import java.util.ArrayList;

public class YdNotificationManager {

    /**
     * On Android O and later a foreground start is used only when foreground is true; otherwise
     * plain startService runs. Any exception is only logged, so callers get no sign of failure.
     */
    private static void startService(Intent intent, boolean foreground) {
        if (intent == null) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && foreground) {
                ContextUtil.getContext().startForegroundService(intent);
            } else {
                ContextUtil.getContext().startService(intent);
            }
            LogUtils.d("notification_log", "startServiceSuccess");
        } catch (Exception e) {
            LogUtils.d("notification_log", "startServiceError:" + e.getMessage());
        }
    }

    /**
     * Update calls always request a foreground start.
     */
    private static void startService(Intent intent) {
        startService(intent, true);
    }

    private static void stopService(Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            ContextUtil.getContext().stopService(intent);
        LogUtils.d("notification_log", "stopServiceSuccess");
        } catch (Exception e){
        LogUtils.d("notification_log", "stopServiceError:" + e.getMessage());
        }
    }

    public static void openNotification(String notificationType) {
        openNotification(notificationType, null);
    }

    public static void openNotification(String notificationType, Bundle bundle) {
        openNotification(notificationType, bundle, true);
    }

    /**
     * The bundle may be null, in which case the extra holds null.
     */
    public static void openNotification(String notificationType, Bundle bundle, boolean foreground) {
        Intent intent = NotificationIntentFactory.getNotificationIntent(notificationType, "notification_open");
        intent.putExtra("extra_data_key", bundle);
        startService(intent, foreground);
    }

    public static void closeNotification(String notificationType) {
        Intent intent = NotificationIntentFactory.getNotificationIntent(notificationType, "notification_close");
        stopService(intent);
    }

    public static void closeNotification(String notificationType, Bundle bundle) {
        Intent intent = NotificationIntentFactory.getNotificationIntent(notificationType, "notification_close");
        intent.putExtra("extra_data_key", bundle);
        stopService(intent);
    }

    public static void updateNotification(String notificationType) {
        Intent intent = NotificationIntentFactory.getNotificationIntent(notificationType, "notification_update");
        startService(intent);
    }

    public static void updateNotification(String notificationType, Bundle bundle) {
        Intent intent = NotificationIntentFactory.getNotificationIntent(notificationType, "notification_update");
        intent.putExtra("extra_data_key", bundle);
        startService(intent);
    }



    /**
     * The checks run in order and stop at the first false one, so the experiment and
     * installed-package lookups are skipped while the next-allowed time still lies in the future.
     */
    public static boolean isOpenNotificationRecommend() {
        return System.currentTimeMillis() >= GlobalConfig.getInstance().getNotificationRecommendNextTime() &&
                GlobalConfig.getInstance().getNotificationRecommendState() &&
                ExperimentManager.getInstance().getExperiment(NotificationRecommendExperiment.class).isOpenNotificationRecommend() &&
                !isXiaoMiAppAndInstalledWellaTroApp();
    }

    public static boolean isXiaoMiAppAndInstalledWellaTroApp(){
        // xiaomi channel build while the other edition of the app is installed
        return "xiaomi".equals("wellatro") && ScanAppUtil.isPackageInstalled("com.hipu.wellatro");
    }

    /**
     * True only when the cached list exists and holds at least one item.
     */
    public static boolean hasNotificationRecommendData() {
        ArrayList<NotificationRecommend> list = RecommendDataManager.getInstance().getRecommendData();
        return list != null && list.size() > 0;
    }

    public static void openNotificationRecommend() {
        if (isOpenNotificationRecommend()) {
            // The fetch is started with a null callback, and the service is opened right after
            // without waiting for the fetch to finish.
            RecommendDataManager.getInstance().getRecommendDataFromServer(null);
            YdNotificationManager.openNotification("notification_type_search_hot");
            LogUtils.d("notification_log", "openNotificationRecommend()");
        }
    }

    public static void openNotificationFetchPush() {
        LogUtils.d("notification_log", "openNotificationFetchPush()");
        // Opened with foreground false, so on O and later it uses startService rather than
        // startForegroundService.
        openNotification("notification_type_fetch_push", null, false);
    }

}
