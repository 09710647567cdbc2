package com.torbedor.iReader.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.torbedor.iReader.voice.entity.ChapterBean;
import com.torbedor.iReader.voice.media.VoicePlayerManager;

/**
 * Keeps the listening player in the foreground while it plays: VoicePlayerManager starts it with
 * ACTION_START (a notification naming the book and chapter) and stops it with ACTION_STOP.
 */
public class VoiceService extends Service {
    public static final String ACTION_START = "com.torbedor.ireader.voice.startforground";
    public static final String ACTION_STOP = "com.torbedor.ireader.voice.stopforground";
    static final int NOTIFICATION_ID = 0x766f;
    static final String CHANNEL_ID = "voice_play";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        if (ACTION_START.equals(action)) {
            startForeground(NOTIFICATION_ID, buildNotification());
            return START_NOT_STICKY;
        }
        if (ACTION_STOP.equals(action)) {
            stopForeground(true);
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    private Notification buildNotification() {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Voice", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        VoicePlayerManager player = VoicePlayerManager.getInstance();
        ChapterBean chapter = player.getCurrentChapter();
        builder.setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(player.bookName == null ? "" : player.bookName)
                .setContentText(chapter == null || chapter.mChapterName == null ? "" : chapter.mChapterName)
                .setOngoing(true);
        return builder.build();
    }
}
