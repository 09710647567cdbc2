/*
 * Builds an explicit Intent for the Service class registered under a notification type. The action
 * string goes into the NOTIFICATION_ACTION extra, which NotificationBaseService.onStartCommand
 * reads.
 */
package com.wellatro.news.push.notification;

import android.content.Intent;

import com.wellatro.news.util.ContextUtil;

/**
 * <p>
 *     生成Notification的意图类
 */

public class NotificationIntentFactory {
    public static Intent getNotificationIntent(String notificationType, String action) {
        Intent intent = new Intent(ContextUtil.getContext(),
                NotificationServiceManager.getInstance()
                        .getNotificationService(notificationType));
        intent.putExtra(NotificationConstants.NOTIFICATION_ACTION, action);
        return intent;
    }
}
