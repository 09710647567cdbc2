/*
 * Abstract Android Service base that turns start-command intents into notification actions and can
 * run a repeating poll on a PollHandler. onStartCommand reads the action extra and passes it to
 * onAction, which calls open, update, close or click. onCreate and onStart also call open with a
 * null intent. Polling runs only when a subclass makes openPoll return true: onCreate then creates
 * the handler, pollMessage queues message 1, and onDestroy removes that message. A failure report
 * stops the service through noDataNeedStopSelf.
 */
package com.wellatro.news.push.notification;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.push.notification.poll.IPollHandler;
import com.wellatro.news.push.notification.poll.PollHandler;
import com.wellatro.news.util.LogUtils;

/**
 * <p>
 * Notification服务基类
 */

public abstract class NotificationBaseService extends Service implements INotificationService, IPollHandler,INotificationActionListener{
    public static final String EXTRA_DATA_KEY = "extra_data_key";
    private static final String TAG = "NotificationBaseService";
    /**
     * Poll interval: 8 h × 60 min × 60 s × 1000 ms = 28,800,000 ms.
     */
    private static final long POLL_TIME_DEFAULT = 8*60*60*1000L;
    protected PollHandler handler;

    /**
     * From Android O (API 26) on, the service counts as foreground, which changes how
     * noDataNeedStopSelf stops it.
     */
    protected boolean isForegroundService() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // openPoll must already return true at this point; otherwise handler stays null and every
        // later pollMessage call returns at once.
        if (openPoll()) {
            handler = new PollHandler(this,this);
        }
        // Called with a null intent, so open implementations must accept null.
        open(null);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        open(null);
    }

    @Override
    public void onFailure(){
        noDataNeedStopSelf();
    }
    @Override
    public void onSuccess(String newsId){}

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (null != intent){
            String action = intent.getStringExtra(NotificationConstants.NOTIFICATION_ACTION);
            log("action:" +action +"_notificationType: Don't need");
            onAction(action, intent);
        }
        // START_STICKY asks the system to recreate the service after it is killed; such a restart
        // may deliver a null intent, which the check above skips.
        return START_STICKY;
    }

    @Override
    public void onAction(String action, Intent intent) {
        if (action == null) {
            return;
        }
        switch (action) {
            case NotificationConstants.NOTIFICATION_OPEN:
                log("open");
                open(intent);
                if(openPoll()) {
                    // Asks for an immediate poll after an open action; pollMessage ignores this if
                    // message 1 is already queued.
                    pollMessage(true);
                }
                break;
            case NotificationConstants.NOTIFICATION_UPDATE:
                log("update");
                update(intent);
                break;
            case NotificationConstants.NOTIFICATION_CLOSE:
                log("close");
                close(intent);
                break;
            case NotificationConstants.ACTION_NOTIFICATION_CLICKED:
                log("click");
                click(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void log(String log) {
        String tag = getTag();
        // A null or empty message is logged as the text "null".
        LogUtils.d(tag, TextUtils.isEmpty(log) ? "null" : log);
    }

    @Override
    public String getTag(){
        return NotificationConstants.TAG;
    }

    @Override
    public void noDataNeedStopSelf() {
        LogUtils.e(getTag(), "noDataNeedStopSelf");

        // On O and later it posts a blank foreground notification with the fixed id -999999,
        // removes it at once, and only then stops the service.
        if (isForegroundService()){
            Notification notification = NotificationFactory.buildNotification(this,
                    null, 0, "", "", "", false, null, null);

            startForeground(-999999,notification);
            stopForeground(true);
        }

        stopSelf();
    }

    @Override
    public void pollMessage(boolean updateNow) {
        if (handler == null){
            return;
        }

        // 1 is the poll message id
        if (handler.hasMessages(1)){
            return;
        }

        log("poll:pollMessage:" + updateNow);
        // With updateNow the poll runs at once. Otherwise it is scheduled for nextTime, which is
        // an uptime clock value 8 hours ahead.
        if (updateNow){
            handler.sendEmptyMessage(1);
        }else {
            log("poll:pollMessageAtTime:" + nextTime());
            handler.sendEmptyMessageAtTime(1,
                nextTime());
        }
    }

    @Override
    public void updateData() {
        // The base implementation only logs; subclasses supply the real poll work.
        log("poll:updateData");
    }

    @Override
    public long nextTime() {
        // Uses SystemClock.uptimeMillis because Handler.sendEmptyMessageAtTime reads that clock.
        // Uptime pauses in deep sleep, so the wait can be longer than 8 h of wall time.
        return SystemClock.uptimeMillis() + POLL_TIME_DEFAULT;
    }

    @Override
    public boolean openPoll() {
        // Polling is off by default; a subclass returns true to turn it on.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        log("onDestroy");
        if (handler != null) {
            // Removing message 1 and nulling the handler stops any further poll and turns later
            // pollMessage calls into no-ops.
            handler.removeMessages(1);
            handler = null;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void resetPollMessage() {
        // Needs a non-null handler, meaning openPoll was true in onCreate. It drops any queued
        // poll and queues a new one for nextTime, so the 8-hour wait restarts from now.
        if (handler.hasMessages(1)){
            handler.removeMessages(1);
        }
        pollMessage(false);
    }
}
