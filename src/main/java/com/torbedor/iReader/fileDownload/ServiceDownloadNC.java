/*
 * Service that keeps one ongoing notification summing up the downloads in progress. On creation it
 * registers a receiver for the add and cancel actions. An add broadcast looks up the task's
 * FileProperty through FileDownloadManager by its "filePath" extra and refreshes a map of active
 * tasks; a cancel broadcast removes that path from the map. Each change rebuilds the notification,
 * which is cancelled once the map is empty and otherwise shows either a task count or one task's
 * name and progress, throttled to one refresh per 500 ms.
 */
package com.torbedor.iReader.fileDownload;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ServiceDownloadNC extends Service {
    /**
     * 用户手动添加了下载任务
     */
    public static final String ACTION_ADD_DOWNLOAD = "com.torbedor.iReader.download.add";
    /**
     * 用户删除了下载任务
     */
    public static final String ACTION_CANCEL_DOWNLOAD = "com.torbedor.iReader.download.cancel";

    private static final String NOTIFICATION_TAG = "downloadNFC";

    private NotificationManager notificationManager;

    private NotificationHelper notificationHelper;

    private DownloadActionReceiver actionReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        // A new binder is made on each bind; getService hands out this service object directly to
        // the bound caller.
        return new DownloadBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationHelper = new NotificationHelper();
        registerActionReceiver();
        // Clears any notification left under the same tag and id before tracking starts.
        cancelNotification();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Registration may have failed in onCreate, so the unregister failure is caught and
            // logged.
            unregisterReceiver(actionReceiver);
        } catch (Exception e) {
            LOG.e(e);
        }
        cancelNotification();
    }

    /**
     * 注册相关Action的广播接收器
     */
    private void registerActionReceiver() {
        actionReceiver = new DownloadActionReceiver();
        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction(ACTION_ADD_DOWNLOAD);
        actionFilter.addAction(ACTION_CANCEL_DOWNLOAD);
        try {
            registerReceiver(actionReceiver, actionFilter);
        } catch (Exception e) {
            LOG.e(e);
        }
    }

    /**
     * 取消显示通知栏
     */
    private void cancelNotification() {
        try {
            // The tag and id must match those used in notify, or a different notification would be
            // targeted.
            notificationManager.cancel(NOTIFICATION_TAG, NotificationHelper.NOTIFICATION_ID);
        } catch (Throwable e) {
            LOG.e(e);
        }
    }

    /**
     * 添加下载任务
     */
    private void addDownloadNotification(FileProperty task) {
        if (task == null)
            return;
        notificationHelper.updateTask(task);
    }

    /**
     * 删除下载任务
     */
    private void removeDownloadNotification(String filePath) {
        if (StringUtil.isEmpty(filePath))
            return;
        notificationHelper.removeTask(filePath);
    }


    private class DownloadBinder extends Binder {
        public ServiceDownloadNC getService() {
            return ServiceDownloadNC.this;
        }
    }

    /**
     * Action接收器，包括移除、添加下载任务
     */
    private class DownloadActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ACTION_ADD_DOWNLOAD)) {
                String filePath = intent.getStringExtra("filePath");
                // The property is null when the path is not a known task; addDownloadNotification
                // then does nothing.
                FileProperty task = FileDownloadManager.getInstance().getProperty(filePath);
                addDownloadNotification(task);
            } else if (action.equals(ACTION_CANCEL_DOWNLOAD)) {
                String filePath = intent.getStringExtra("filePath");
                removeDownloadNotification(filePath);
            }
        }
    }

    private class NotificationHelper {
        /**
         * 通知栏Id
         */
        private static final int NOTIFICATION_ID = 7500003;
        /**
         * 上次更新时间
         */
        private long lastUpdateTime;
        /**
         * 通知栏
         */
        private Notification notification;
        /**
         * Keyed by downloadInfo.filePath; holds only tasks whose status was 1 at their last
         * update.
         */
        private LinkedHashMap<String, FileProperty> activeTasks = new LinkedHashMap<String, FileProperty>();
        private PendingIntent contentIntent;

        @SuppressWarnings("deprecation")
        private NotificationHelper() {
            Intent notificationIntent = new Intent();
            notificationIntent.setClass(getApplicationContext(), ActivityBookShelf.class);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notificationIntent.setData(Uri.parse("local://download/notification"));
            notification = new Notification();
            contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, 0);
            notification.flags |= Notification.FLAG_NO_CLEAR;
            notification.contentIntent = contentIntent;
            notification.icon = R.drawable.ic_dlg;

        }

        private void removeTask(String filePath) {
            if (activeTasks.containsKey(filePath))
                activeTasks.remove(filePath);
            refreshNotification();
        }


        private void updateTask(FileProperty task) {
            if (task == null || task.params == null || task.params == null)
                return;
            int status = task.downloadInfo.status;
            String filePath = task.downloadInfo.filePath;
            // Remove then put moves a status-1 task to the end of the order, while any other
            // status drops it from the notification.
            activeTasks.remove(filePath);
            if (status == 1)
                activeTasks.put(filePath, task);
            refreshNotification();
        }

        private void refreshNotification() {
            // An empty map cancels the notification at once, without passing through the throttle.
            if (activeTasks == null || activeTasks.isEmpty()) {
                cancelNotification();
                return;
            }
            long currentTime = SystemClock.elapsedRealtime();
            // A refresh within 500 ms of the last shown one is dropped; for example, a call at
            // 1200 ms after one at 1000 ms shows nothing.
            if (currentTime - lastUpdateTime < 500) {
                return;
            }
            String contentTitle = "";
            String contentText = "点击进入查看下载详情";
            if (activeTasks.size() > 1) {
                contentTitle = "共有 " + activeTasks.size() + " 个任务正在下载";
            } else if (activeTasks.size() == 1) {
                Iterator<Map.Entry<String, FileProperty>> iterator = activeTasks.entrySet().iterator();
                if (iterator.hasNext()) {
                    FileProperty p = iterator.next().getValue();
                    if (p.downloadInfo.status == 4) {
                        contentTitle = "下载完成";
                        notification.flags &= ~Notification.FLAG_NO_CLEAR;
                        notification.flags |= Notification.FLAG_AUTO_CANCEL;
                    } else {
                        contentTitle = p.displayName + " 正在下载";
                        contentText = APP.getString(R.string.download_progress) + p.downloadInfo.progress + "%";
                    }
                }
            }
            lastUpdateTime = SystemClock.elapsedRealtime();
            Notification.Builder builder = new Notification.Builder(getApplicationContext());
            // The notification is rebuilt from scratch on each refresh with auto-cancel off and
            // the icon looked up through Util.getHostId.
            notification = builder.setSmallIcon(Util.getHostId(R.drawable.ic_dlg)).setContentIntent(contentIntent).setAutoCancel(false).setContentTitle(contentTitle)
                    .setContentText(contentText).setWhen(System.currentTimeMillis()).build();
            // 最后启动通知
            notificationManager.notify(NOTIFICATION_TAG, NOTIFICATION_ID, notification);
        }
    }
}
