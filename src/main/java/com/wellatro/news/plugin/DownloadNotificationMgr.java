/*
 * Lazily creates one shared manager that posts download notices under a single id, so progress,
 * failure and install notices replace one another. getInstance builds the NotificationManager and
 * builder on the first call, and every method reuses them, so builder settings such as the
 * failure's tap action and auto-cancel carry into later notices. success and a tap on the install
 * notice hand the file path to HipuService with service_type 140; a tap on the failure notice
 * starts it with 150.
 */
package com.wellatro.news.plugin;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.wellatro.news.HipuService;
import com.wellatro.news.R;
import com.wellatro.news.push.YdPushUtil;
import com.wellatro.news.util.ContextUtil;

/**
 * 独立模块下载提示栏管理类
 */
public class DownloadNotificationMgr {

    /**
     * update posts only when the new step exceeds the last posted one by more than this, that is
     * by at least 2.
     */
    public final static int  UPDATE_NUMBER_SIZE = 1;
    private final static int NOTIFICATION_PROGRESS_ID = 26760;
    /**
     * Non-null only after showInstallNotification, which is how cancelInstallNotification knows an
     * install notice is showing.
     */
    private static Notification notification;

    private static NotificationCompat.Builder builder;
    private static volatile DownloadNotificationMgr mgr;
    private static Context                    mContext;
    private static NotificationManager manager;
    //记录上次更新后的进度,只有在本次进度-上次的大于UPDATE_NUMBER_SIZE的时候才更新
    private        int                        lastProgressNumber;

    /**
     * The channel setup through YdPushUtil runs before the builder is tied to the "wellatro_2"
     * channel id.
     */
    private static void buildNotification() {
        manager = (NotificationManager) ContextUtil.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        YdPushUtil.initNotificationChannelSilent(ContextUtil.getContext());
        builder = new NotificationCompat.Builder(ContextUtil.getContext(), "wellatro_2");
        builder.setContentTitle(ContextUtil.getContext().getString(R.string.notification_download_title)).
                setWhen(System.currentTimeMillis()).
                setSmallIcon(R.drawable.status_icon);
    }

    /**
     * Double-checked locking on a volatile field: mContext and the builder are set before mgr is
     * published, so a caller that sees mgr non-null can use them.
     */
    public static DownloadNotificationMgr getInstance() {
        if (mgr == null) {
            synchronized (DownloadNotificationMgr.class) {
                if (mgr == null) {
                    mContext = ContextUtil.getContext();
                    buildNotification();
                    mgr = new DownloadNotificationMgr();
                }
            }
        }
        return mgr;
    }

    //更新下载进度
    public void update(int progress) {
        // Progress is divided by 100, so 10000 shows 100 percent; e.g. from a last value of 0, 250
        // gives 2 and posts, 350 gives 3 and is skipped because 3-2 is not above 1, and 450 gives
        // 4 and posts.
        int mProgressSize = (progress / 100);
        if (mProgressSize - lastProgressNumber > UPDATE_NUMBER_SIZE) {
            lastProgressNumber = mProgressSize;
            builder.setProgress(100, mProgressSize, false);
            builder.setOngoing(true);
            builder.setContentTitle(ContextUtil.getContext().getString(R.string.notification_download_title));
            builder.setContentText(ContextUtil.getContext().getString(R.string.notification_download_progress, mProgressSize, "%"));
            manager.notify(NOTIFICATION_PROGRESS_ID, builder.build());
        }
    }

    //下载成功
    public void success(String filePath) {
        if (mContext == null) {
            return;
        }
        Intent i = new Intent(mContext, HipuService.class);
        i.putExtra("file_path", filePath);
        i.putExtra("service_type", 140);
        manager.cancel(NOTIFICATION_PROGRESS_ID);
        HipuService.launchService(mContext, i);
        // Reset so the next download posts its progress from zero again.
        lastProgressNumber = 0;
    }


    //下载失败
    public void failed() {
        Intent ir = new Intent(mContext, HipuService.class);
        ir.putExtra("service_type", 150);
        builder.setContentTitle(ContextUtil.getContext().getString(R.string.notification_download_title));
        builder.setContentText(ContextUtil.getContext().getString(R.string.notification_download_failed));
        // A max of 0 with progress 0 removes the progress bar from the notice.
        builder.setProgress(0, 0, false);
        builder.setContentIntent(PendingIntent.getService(mContext, 0, ir, 1207959552));
        builder.setAutoCancel(true);
        Notification n = builder.build();
        manager.notify(NOTIFICATION_PROGRESS_ID, n);
        lastProgressNumber = 0;

    }

    public void showInstallNotification(String filePath) {
        // Any earlier install notice is cancelled first, even when mContext is null.
        cancelInstallNotification();
        if (mContext == null) {
            return;
        }
        Intent i = new Intent(mContext, HipuService.class);
        i.putExtra("file_path", filePath);
        i.putExtra("service_type", 140);

        PendingIntent contentIntent = PendingIntent.getService(mContext, 0, i, 1207959552);
        builder.setContentTitle(mContext.getResources().getString(R.string.download_finished_ask_install))
                .setSmallIcon(R.drawable.status_icon)
                .setContentText(mContext.getResources().getString(R.string.notification_downlaod_success))
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .setAutoCancel(true);
        if (Build.VERSION.SDK_INT < 16) {
            notification = builder.getNotification();
        } else {
            notification = builder.build();
        }
        manager.notify(NOTIFICATION_PROGRESS_ID, notification);
    }

    /**
     * Acts only when an install notice was recorded; because the id is shared, it removes whatever
     * notice currently uses that id.
     */
    public void cancelInstallNotification() {
        if (notification != null) {
            manager.cancel(NOTIFICATION_PROGRESS_ID);
            notification = null;
        }

    }
}
