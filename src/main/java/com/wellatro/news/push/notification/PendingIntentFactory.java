/*
 * Builds the PendingIntents attached to the recommendation notification's views and to
 * notification clicks. Every intent carries the from_notification_recommend extra and every
 * PendingIntent uses FLAG_UPDATE_CURRENT. A later call with a matching intent and request code
 * therefore replaces the extras of the earlier one. The RECOMMEND_* constants serve as request
 * codes that keep the intents of the different notification views apart.
 */
package com.wellatro.news.push.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.wellatro.news.push.notification.recommend.NotificationRecommendService;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.ui.search.SearchChannelActivity;
import com.wellatro.news.ui.settings.notification.NotificationSettingActivity;
import com.wellatro.news.util.ContextUtil;

public class PendingIntentFactory {

    /**
     * Request codes matter because PendingIntent matching ignores extras: the left and right texts
     * both target NewsActivity, and only codes 1 and 2 stop the second docid from overwriting the
     * first.
     */
    public static final int RECOMMEND_MORE_ICON = 0;
    public static final int RECOMMEND_LEFT_TXT = 1;
    public static final int RECOMMEND_RIGHT_TXT = 2;
    public static final int RECOMMEND_CONTROLLER_ICON = 3;
    public static final int RECOMMEND_SEARCH_ICON = 4;

    /**
     * Uses the application context and request code 0.
     */
    public static PendingIntent buildGeneralLaunchNewsActivity(String docId, String notificationType) {
        return buildGeneralLaunchNewsActivity(ContextUtil.getContext(), 0, docId, notificationType);
    }

    public static PendingIntent buildGeneralLaunchNewsActivity(Context context, int requestCode, String docId, String notificationType) {
        // The intent comes from the notification type with the clicked action, and is sent to a
        // service rather than to an activity.
        Intent intent = NotificationIntentFactory.getNotificationIntent(notificationType, "wellatro.intent.action.ACTION_NOTIFICATION_CLICKED");
        intent.putExtra("source_type", 38);
        intent.putExtra("docid", docId);
        intent.putExtra("from_notification_recommend", true);
        return PendingIntent.getService(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static PendingIntent buildOutSideLaunchNewsActivity(Context context, int requestCode, String docId) {
        Intent intent = new Intent(context, NewsActivity.class);
        intent.setAction("from_notification_recommend");
        intent.putExtra("source_type", 38);
        intent.putExtra("docid", docId);
        intent.putExtra("from_notification_recommend", true);
        // NEW_TASK is required to start an activity from a non-activity context; CLEAR_TOP brings
        // an existing NewsActivity to the top instead of stacking another one above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static PendingIntent buildLaunchMainActivity(Context context, int requestCode) {
        Intent intent = new Intent(context, NavibarHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("from_notification_recommend");
        intent.putExtra("from_notification_recommend", true);
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static PendingIntent buildCloseNotification(Context context) {
        Intent intent = new Intent(context, NotificationRecommendService.class);
        intent.setAction("from_notification_recommend");
        intent.putExtra("notification_action",
                "notification_close");
        intent.putExtra("from_notification_recommend", true);
        // Shares request code 3 with the settings intent, but one is a service PendingIntent and
        // the other an activity one, so they do not replace each other.
        return PendingIntent.getService(context, RECOMMEND_CONTROLLER_ICON, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static PendingIntent buildSettingNotificationActivity(Context context) {
        Intent intent = new Intent(context, NotificationSettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("from_notification_recommend");
        intent.putExtra("from_notification_recommend", true);
        return PendingIntent.getActivity(context, RECOMMEND_CONTROLLER_ICON, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static PendingIntent buildLaunchSearchActivity(Context context) {
        Intent intent = new Intent(context, SearchChannelActivity.class);
        intent.setAction("from_notification_recommend");
        intent.putExtra("from_notification_recommend", true);
        return PendingIntent.getActivity(context, RECOMMEND_SEARCH_ICON, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

}
