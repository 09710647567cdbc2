package com.wellatro.news.push.notification.recommend;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.widget.RemoteViews;

import com.wellatro.news.R;
import com.wellatro.news.push.notification.NotificationChannelFactory;
import com.wellatro.news.push.notification.NotificationConstants;
import com.wellatro.news.push.notification.NotificationFactory;
import com.wellatro.news.push.notification.RemoteViewsFactory;

/**
 * Shows the hot-search recommendations as a lasting notification (kept up by its service in the
 * foreground), and takes it down again.
 */
public final class NotificationRecommendManager {

    private static final NotificationRecommendManager sInstance = new NotificationRecommendManager();

    private NotificationRecommendManager() {
    }

    public static NotificationRecommendManager getInstance() {
        return sInstance;
    }

    /**
     * Posts (or refreshes) the notification; with no recommendation to show the service stops.
     */
    public void open(Service service) {
        RemoteViews views = RemoteViewsFactory.buildRecommendView(service);
        if (views == null) {
            cancel(service);
            return;
        }
        Notification notification = NotificationFactory.buildNotificationRemoteViews(service,
                NotificationChannelFactory.CHANNEL_ID_HOT_SEARCH, views, R.drawable.status_icon, false, true);
        service.startForeground(NotificationConstants.NOTIFICATION_MODIFY_ID_HOT_SEARCH, notification);
    }

    public void cancel(Service service) {
        service.stopForeground(true);
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(NotificationConstants.NOTIFICATION_MODIFY_ID_HOT_SEARCH);
        }
        service.stopSelf();
    }
}
