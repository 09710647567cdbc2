package com.wellatro.news.util.fetchnews;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.wellatro.news.util.Log;

/**
 * 接收广播并启动NewsFetchService
 */

public class WakeReceiver extends BroadcastReceiver{
    private static final String TAG = WakeReceiver.class.getSimpleName();

    private static final int WAKE_SERVICE_ID = -1111;
    public static final String GRAY_WAKE_ACTION = "wellatro.intent.action.GRAY_WAKE";

    /**
     * Starts NewsFetchService for every broadcast. The source passed is "alarm" for
     * GRAY_WAKE_ACTION and "receiver" for any other action. Exceptions are caught and logged.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            if (GRAY_WAKE_ACTION.equals(action)) {
                Log.i(TAG, "wake !! wake !! ");
                NewsFetchService.startService(context, "alarm");
            } else {
                Log.i(TAG, "action = " + action);
                NewsFetchService.startService(context, "receiver");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
