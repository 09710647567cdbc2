package com.torbedor.iReader.app;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

import java.util.concurrent.atomic.AtomicInteger;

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
    private static final String EXTRA_ID = "com.torbedor.iReader.SMS_SENT_ID";
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    public static void send(String number, String content, final Callback callback, final Object extra, final Runnable onTimeout) {
        final Context context = IreaderApplication.getInstance();
        final boolean[] answered = new boolean[1];
        final BroadcastReceiver[] receiver = new BroadcastReceiver[1];
        final int id = NEXT_ID.getAndIncrement();
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                if (!answered[0]) {
                    answered[0] = true;
                    context.unregisterReceiver(receiver[0]);
                    if (onTimeout != null) {
                        onTimeout.run();
                    }
                }
            }
        };
        receiver[0] = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (intent.getIntExtra(EXTRA_ID, -1) != id) {
                    return;
                }
                c.unregisterReceiver(this);
                answered[0] = true;
                IreaderApplication.getInstance().getHandler().removeCallbacks(timeout);
                if (callback != null) {
                    callback.onResult(getResultCode() == Activity.RESULT_OK ? 1 : 0, extra);
                }
            }
        };
        context.registerReceiver(receiver[0], new IntentFilter(ACTION_SENT));
        IreaderApplication.getInstance().getHandler().postDelayed(timeout, TIMEOUT_MS);
        try {
            PendingIntent sent = PendingIntent.getBroadcast(context, id, new Intent(ACTION_SENT).setPackage(context.getPackageName())
                    .putExtra(EXTRA_ID, id), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            SmsManager.getDefault().sendTextMessage(number, null, content, sent, null);
        } catch (Exception e) {
            answered[0] = true;
            context.unregisterReceiver(receiver[0]);
            IreaderApplication.getInstance().getHandler().removeCallbacks(timeout);
            if (callback != null) {
                callback.onResult(0, extra);
            }
        }
    }
}
