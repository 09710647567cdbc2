package com.torbedor.iReader.app;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

/**
 * Sends one text message and reports 1 when the phone sent it, 0 when it could not; when no
 * report comes within the time, the timeout runs.
 */
public class SmsSender {

    public interface Callback {
        void onResult(int result, Object obj);
    }

    public static final String ACTION_SENT = "com.torbedor.iReader.SMS_SENT";
    public static final long TIMEOUT_MS = 60000;

    public static void send(String number, String content, final Callback callback, final Object extra, final Runnable onTimeout) {
        final Context context = IreaderApplication.getInstance();
        final boolean[] answered = new boolean[1];
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                if (!answered[0] && onTimeout != null) {
                    onTimeout.run();
                }
            }
        };
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                c.unregisterReceiver(this);
                answered[0] = true;
                IreaderApplication.getInstance().getHandler().removeCallbacks(timeout);
                if (callback != null) {
                    callback.onResult(getResultCode() == Activity.RESULT_OK ? 1 : 0, extra);
                }
            }
        }, new IntentFilter(ACTION_SENT));
        IreaderApplication.getInstance().getHandler().postDelayed(timeout, TIMEOUT_MS);
        try {
            PendingIntent sent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_SENT).setPackage(context.getPackageName()),
                    PendingIntent.FLAG_IMMUTABLE);
            SmsManager.getDefault().sendTextMessage(number, null, content, sent, null);
        } catch (Exception e) {
            answered[0] = true;
            IreaderApplication.getInstance().getHandler().removeCallbacks(timeout);
            if (callback != null) {
                callback.onResult(0, extra);
            }
        }
    }
}
