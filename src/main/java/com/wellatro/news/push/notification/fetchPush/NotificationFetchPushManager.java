/*
 * Posts a push notification for a PushData item from a service and reports the outcome to an
 * action listener. open gets the system NotificationManager once, caches it in the singleton and
 * rejects unusable data. It then builds the notification through NotificationFactory with a
 * callback that can post again or release the id later. After posting, it passes the item's rid to
 * the listener and, except for two fixed ids, hands the data to the push popup monitor. cancel
 * only stops the calling service.
 */
package com.wellatro.news.push.notification.fetchPush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.text.TextUtils;

import com.wellatro.news.data.PushData;
import com.wellatro.news.push.notification.INotificationActionListener;
import com.wellatro.news.push.notification.NotificationFactory;
import com.wellatro.news.push.notification.NotificationUtils;
import com.wellatro.news.push.popup.PushPopupMonitor;
import com.wellatro.news.util.LogUtils;

public class NotificationFetchPushManager {

    private static volatile NotificationFetchPushManager fetchPush = null;
    private NotificationManager notificationManager;

    private NotificationFetchPushManager() {

    }

    public static NotificationFetchPushManager getInstance() {
        if (fetchPush == null) {
            synchronized (NotificationFetchPushManager.class) {
                if (fetchPush == null)
                    fetchPush = new NotificationFetchPushManager();
            }
        }
        return fetchPush;
    }

    public void open(final Service service, PushData data, final INotificationActionListener listener) {
        final Context context = service.getApplicationContext();
        // Fetched once from the application context and reused by later calls and by the build
        // callback below.
        if (notificationManager == null)
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // If the system service is unavailable, the data is null or the title is empty, nothing is
        // posted and the listener gets onFailure.
        if (notificationManager == null || data == null || TextUtils.isEmpty(data.title)) {
            LogUtils.d("notification_log", "remoteViews is null , cancel");
            if (listener != null)
                listener.onFailure();
            return;
        }
        final int notifyId = NotificationUtils.getInstance().getNotifyId(data);
        // The callback may run later. onSuccess posts under the id it is given, replacing any
        // notification already shown with that id, and onFailure releases the id in
        // NotificationUtils.
        Notification notification = NotificationFactory.buildNotification(context, data, data.desc,
                new NotificationUtils.NotificationListener() {
                    @Override
                    public void onSuccess(int notifyId, Notification notification) {
                        notificationManager.notify(notifyId, notification);
                    }

                    @Override
                    public void onFailure(int notifyId, Notification notification) {
                        NotificationUtils.getInstance().removeNotificationIds(notifyId);
                    }
                });
        // Auto-cancel removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        LogUtils.d("notification_log", "showing notification notifyId");
        notificationManager.notify(notifyId, notification);
        if (listener != null)
            listener.onSuccess(data.rid);
        LogUtils.d("notification_log", "startForeground");

        // 这些特殊通知不触发推送弹窗
        if (notifyId != 8759 && notifyId != 26214) {
            // 推送到达弹窗
            PushPopupMonitor.getInstance().onPushMessageArrived(data);
        }
    }

    public void cancel(Service service) {
        service.stopSelf();
    }
}
