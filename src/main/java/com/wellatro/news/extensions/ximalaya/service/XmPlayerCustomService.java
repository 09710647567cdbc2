package com.wellatro.news.extensions.ximalaya.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.wellatro.news.extensions.ximalaya.XimalayaConstants;

/**
 * The audio player's service. Told to close the player's notification (after the player was
 * powered off), it leaves the foreground, which removes its notification, and stops.
 */
public class XmPlayerCustomService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        if (XimalayaConstants.ACTION_CLOSE_NOTIFY.equals(action)
                || XimalayaConstants.ACTION_CLOSE_NOTIFY2.equals(action)) {
            stopForeground(true);
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
