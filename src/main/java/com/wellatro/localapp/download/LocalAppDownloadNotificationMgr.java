/*
 * Shows download progress, success and failure in a single status-bar notification, posting every
 * stage under one id so each replaces the last. The first getInstance call creates the shared
 * NotificationManager and builder on a silent channel; later calls reuse them, so title, progress
 * and intent set by one method carry into the next unless overwritten. success and failed pass
 * work to HipuService through an Intent with a service_type, started on tap or, for success in the
 * foreground, at once. lastProgressNumber is reset by both so the next download's updates start
 * from zero.
 */
package com.wellatro.localapp.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.wellatro.news.HipuService;
import com.wellatro.news.R;
import com.wellatro.news.push.YdPushUtil;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.activitylifecycle.appstate.AppStateObservable;

public class LocalAppDownloadNotificationMgr {
    private static final int NOTIFICATION_PROGRESS_ID = 26761;
    /**
     * Static state filled by the first getInstance; the instance methods depend on it being set.
     */
    private static Context mContext;
    private static NotificationManager manager;
    private static Notification notification;
    private static NotificationCompat.Builder builder;
    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile LocalAppDownloadNotificationMgr mgr;
    public static final int UPDATE_NUMBER_SIZE = 1;
    /**
     * Last shown value; update refreshes only when the new value exceeds it by more than
     * UPDATE_NUMBER_SIZE.
     */
    private int lastProgressNumber = 0;

    private static void buildNotification() {
        manager = (NotificationManager) ContextUtil.getContext().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        YdPushUtil.initNotificationChannelSilent(ContextUtil.getContext());
        builder = new NotificationCompat.Builder(ContextUtil.getContext(), "wellatro_2");
        builder.setContentTitle(ContextUtil.getContext().getString(R.string.notification_download_title))
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.status_icon);
    }

    public static LocalAppDownloadNotificationMgr getInstance() {
        if (mgr == null) {
            synchronized (LocalAppDownloadNotificationMgr.class) {
                if (mgr == null) {
                    mContext = ContextUtil.getContext();
                    buildNotification();
                    mgr = new LocalAppDownloadNotificationMgr();
                }
            }
        }
        return mgr;
    }

    public void update(int progress) {
        // The argument is divided by 100 and shown only after a rise of 2 or more: with
        // lastProgressNumber 43, an argument of 4500 gives 45 and a refresh, while 4400 gives 44
        // and none.
        int progressNumber = progress / 100;
        if (progressNumber - lastProgressNumber > UPDATE_NUMBER_SIZE) {
            lastProgressNumber = progressNumber;
            builder.setProgress(100, progressNumber, false);
            // Ongoing keeps the progress notification from being swiped away.
            builder.setOngoing(true);
            builder.setContentTitle(ContextUtil.getContext().getString(R.string.notification_download_title));
            builder.setContentText(ContextUtil.getContext().getString(R.string.notification_download_progress, progressNumber, "%"));
            manager.notify(NOTIFICATION_PROGRESS_ID, builder.build());
        }
    }

    public void success(String path) {
        if (mContext == null) {
            return;
        }
        Intent intent = new Intent(mContext, HipuService.class);
        intent.putExtra("file_path", path);
        intent.putExtra("service_type", 160);
        // In the background the notification turns into a tap-to-install entry; in the foreground
        // it is removed and the service started right away with the file path.
        if (AppStateObservable.getInstance().isBackground()) {
            builder.setContentTitle("\u4e0b\u8f7d\u5b8c\u6210\uff0c\u70b9\u51fb\u5b89\u88c5");
            builder.setContentText("");
            builder.setProgress(0, 0, false);
            // Request code 0 with FLAG_UPDATE_CURRENT lets a later success or failure replace the
            // extras of the same pending intent; FLAG_ONE_SHOT lets it fire once.
            builder.setContentIntent(PendingIntent.getService(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
                    | PendingIntent.FLAG_ONE_SHOT));
            builder.setAutoCancel(true);
            Notification n = builder.build();
            manager.notify(NOTIFICATION_PROGRESS_ID, n);
            // Kept so cancelInstallNotification knows a final notification is showing.
            notification = n;
        } else {
            manager.cancel(NOTIFICATION_PROGRESS_ID);
            HipuService.launchService(mContext, intent);
        }
        lastProgressNumber = 0;
    }

    public void failed() {
        // Tapping the failure notification starts the service with its own service_type and no
        // file path.
        Intent intent = new Intent(mContext, HipuService.class);
        intent.putExtra("service_type", 170);
        builder.setContentTitle(ContextUtil.getContext().getString(R.string.notification_download_title));
        builder.setContentText(ContextUtil.getContext().getString(R.string.notification_download_failed));
        builder.setProgress(0, 0, false);
        builder.setContentIntent(PendingIntent.getService(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
                | PendingIntent.FLAG_ONE_SHOT));
        builder.setAutoCancel(true);
        Notification n = builder.build();
        manager.notify(NOTIFICATION_PROGRESS_ID, n);
        notification = n;
        lastProgressNumber = 0;
    }

    public void cancelInstallNotification() {
        // Cancels only after a success or failure notification was posted; progress alone leaves
        // notification null, so nothing is cancelled.
        if (notification != null) {
            manager.cancel(NOTIFICATION_PROGRESS_ID);
            notification = null;
        }
    }
}
