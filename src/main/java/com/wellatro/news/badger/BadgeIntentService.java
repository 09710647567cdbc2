/*
 * Shows a launcher badge count together with a matching notification, doing the work in an
 * IntentService. applyCountByNotification packs the count and a formatted message into an intent.
 * onHandleIntent removes any earlier notification and attaches the count through ShortcutBadger.
 * It then posts the notification, or cancels it when the count is not positive.
 */
package com.wellatro.news.badger;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.wellatro.news.R;
import com.wellatro.news.ui.guide.UserGuideActivity;

import me.leolin.shortcutbadger.ShortcutBadger;

public class BadgeIntentService extends IntentService {

    /**
     * A fixed id, so each new notification replaces the previous one and cancel always targets it.
     */
    private final int notificationId = 8760;
    private NotificationManager mNotificationManager;

    public BadgeIntentService() {
        super("BadgeIntentService");
    }

    public static void applyCountByNotification(Context context, int count) {
        try {
            // The message uses at least 1, so a count of 0 still reads as one new item, although
            // onHandleIntent then cancels that notification.
            context.startService(new Intent(context, BadgeIntentService.class)
                    .putExtra("badgeCount", count)
                    .putExtra("text", String.format(context.getString(R.string.has_new_news), Math.max(count, 1))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The manager is fetched in onStart; without it nothing can be posted or cancelled.
        if (intent == null || mNotificationManager == null) {
            return;
        }

        try {
            int badgeCount = intent.getIntExtra("badgeCount", 0);
            String text = intent.getStringExtra("text");

            //cancel previous ntf
            mNotificationManager.cancel(notificationId);

            Intent in = new Intent(this, UserGuideActivity.class);

            in.setPackage(getPackageName());
            // The request code equals the notification id, and FLAG_UPDATE_CURRENT reuses the same
            // PendingIntent, updating it in place.
            PendingIntent pIntent = PendingIntent.getActivity(getApplicationContext(), notificationId, in, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext())
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(text)
                    .setContentIntent(pIntent)
                    .setSmallIcon(R.drawable.logo);

            //launch activity from notification will cancel ntf
            Notification notification = builder.build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            ShortcutBadger.applyNotification(getApplicationContext(), notification, badgeCount);

            if (badgeCount <= 0) {
                mNotificationManager.cancel(notificationId);
            } else {
                mNotificationManager.notify(notificationId, notification);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
