/*
 * Builds Notification objects for push messages and custom views. The inner Builder wraps
 * NotificationCompat.Builder: its constructor resolves or creates a channel on Android O and
 * later, applies app defaults, and its setters forward to the compat builder.
 * buildNotification(PushData) derives the title, text, sound choice and launch intent, then calls
 * the lower-level buildNotification. That method adds a HipuService delete intent, a priority and
 * an optional big-picture style whose image NotificationUtils downloads. For templates that are
 * neither keep-on nor screen-off, the content intent is then replaced by a HipuService intent
 * carrying the push data.
 */
package com.wellatro.news.push.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.wellatro.news.HipuConstants;
import com.wellatro.news.HipuService;
import com.wellatro.news.R;
import com.wellatro.news.data.PushData;
import com.wellatro.news.push.YdPushUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.PushHelper;
import com.wellatro.news.util.RomUtil;

import java.util.Calendar;

/**
 * <p>
 * Notification 构成过程
 */

public class NotificationFactory {
    /**
     * Wraps a RemoteViews layout. The content intent is set to null, and the Builder's default
     * title and text remain set beneath the custom view.
     */
    public static Notification buildNotificationRemoteViews(Context context,
                                                            String channelId,
                                                            RemoteViews remoteViews,
                                                            @DrawableRes int smallIcon,
                                                            boolean autoCancel,
                                                            boolean isOngoing){
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Builder builder = new Builder(context, channelId);
        builder.setOngoing(isOngoing)
                .setAutoCancel(autoCancel)
                .setCustomContentView(remoteViews)
                .setContentIntent(null)
                .setSmallIcon(smallIcon);

        Notification notification = builder.build();
        return notification;
    }

    /**
     * Title, text and sound must come before setImageUrl, because that call builds a Notification
     * snapshot from the builder for the image download. The delete intent, content intent and
     * priority set below are not part of that snapshot.
     */
    public static Notification buildNotification(Context context, String channelId,
                                                 int notificationId,
                                                 String title,
                                                 String content,
                                                 String imgUrl,
                                                 boolean hasSound,
                                                 PendingIntent pendingIntent,
                                                 NotificationUtils.NotificationListener listener) {
        Builder builder = new Builder(context,channelId);
        builder.setTitle(title);
        builder.setContent(content);
        builder.setHasSound(hasSound);
        builder.setImageUrl(imgUrl, notificationId, title, content,listener);

        // Dismissing the notification starts HipuService with push_delete_action, the notification
        // id and service_type 2000. Using notificationId as the request code keeps each id's
        // PendingIntent separate, and FLAG_UPDATE_CURRENT refreshes the extras when an id is
        // reused.
        Intent deleteIntent = new Intent(context, HipuService.class);
        deleteIntent.setAction("push_delete_action");
        deleteIntent.putExtra("delete_id", notificationId);
        deleteIntent.putExtra("service_type", 2000);
        builder.setDeleteIntent(PendingIntent.getService(context, notificationId, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setContentIntent(pendingIntent);
        // From Android N on the priority is HIGH; below N it is MAX.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        } else {
            builder.setPriority(Notification.PRIORITY_MAX);
        }
        builder.setAutoCancel(true);
        return builder.build();
    }
    /**
     * Returns null when pushData or context is null, or when YdPushUtil gives no launch intent.
     */
    public static Notification buildNotification(Context context, PushData pushData, String content, NotificationUtils.NotificationListener listener) {
        if (pushData == null) {
            return null;
        }

        if (context == null) {
            return null;
        }
        Intent pendingIntent = YdPushUtil.getLaunchIntent(context, pushData, 1);
        if(pendingIntent == null) {
            return null;
        }
        // The notification id doubles as the request code, so launch intents for different ids
        // don't overwrite each other. FLAG_ONE_SHOT lets each intent fire only once.
        int notificationId = NotificationUtils.getInstance().getNotifyId(pushData);
        PendingIntent contentIntent = PendingIntent.getActivity(context,
                notificationId,
                pendingIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT);
        // Hour of day in local time, 0 to 23, used below to allow sound only in daytime.
        Calendar ca = Calendar.getInstance();
        int current = ca.get(Calendar.HOUR_OF_DAY);
        //build notification
        String title = pushData.title;
        // An empty push title falls back to the app name, and empty content falls back to
        // pushData.desc.
        if(TextUtils.isEmpty(pushData.title)) {
            title = context.getString(R.string.app_name);
        }

        String description = content;
        if(TextUtils.isEmpty(content)) {
            description =  pushData.desc;
        }
        boolean hasSound = false;
        // Sound needs all of these: pushes not muted, the push asks for sound, the hour strictly
        // between 6 and 23, and a template that is neither keep-on nor screen-off. Example: a push
        // at 22:30 has hour 22 and may play sound; at 23:05 (hour 23) or 06:40 (hour 6) it stays
        // silent.
        if (!PushHelper.getInstance().isPushSoundMuted() && pushData.hasSound &&
                current < 23 && current > 6 && !YdPushUtil.isKeepOnTemplate(pushData.template) &&
                !YdPushUtil.isScreenOffTemplate(pushData.template)) {
            hasSound = true;
        }
        Notification notification = buildNotification(context,
                NotificationChannelFactory.CHANNEL_ID_FETCH_PUSH,
                notificationId,
                title,
                description,
                pushData.img_url,
                hasSound,
                contentIntent,
                listener);

        if (YdPushUtil.isKeepOnTemplate(pushData.template) && HipuConstants.ZIXUN_VERSION) {
        }

        // For ordinary templates the activity intent is replaced by a HipuService intent with
        // service_type 2001 and the PushData. It uses the same request code and flags as the
        // activity intent.
        if (!YdPushUtil.isKeepOnTemplate(pushData.template) && !YdPushUtil.isScreenOffTemplate(pushData.template)) {
            Intent i = new Intent(context, HipuService.class);
            i.putExtra("service_type", 2001);
            i.putExtra("push_data", pushData);
            notification.contentIntent = PendingIntent.getService(context, notificationId, i,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT);
        }
        return notification;
    }

    /**
     * Holds a single NotificationCompat.Builder; each setter forwards to it and returns this for
     * chaining.
     */
    public static class Builder {
        private NotificationManager manager;
        private NotificationCompat.Builder builder;
        private Context context;

        public Builder(Context context,String channelId) {
            this.context = context;
            // A null or empty channel id falls back to CHANNEL_ID_DEFAULT.
            channelId = TextUtils.isEmpty(channelId) ? NotificationChannelFactory.CHANNEL_ID_DEFAULT : channelId;
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // On O and later, a registered channel with this id is reused; otherwise the default
            // preset is built. createNotificationChannel is called in both cases, and is skipped
            // only when the manager is null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = null;
                if (manager != null) {
                    notificationChannel = manager.getNotificationChannel(channelId);
                }
                if (notificationChannel == null) {
                    notificationChannel = NotificationChannelFactory.buildDefaultChannel(channelId);
                }
                builder = new NotificationCompat.Builder(context, notificationChannel.getId());
                builder.setChannelId(notificationChannel.getId());
                if (manager != null) {
                    manager.createNotificationChannel(notificationChannel);
                }
                LogUtils.d(NotificationConstants.TAG,"Build.VERSION_CODES.O");
            } else {
                builder = new NotificationCompat.Builder(context, channelId);
                LogUtils.d(NotificationConstants.TAG,"low->>Build.VERSION_CODES.O");
            }

            // App defaults that callers can override through the setters: message title, current
            // time, auto cancel, status icon, push logo as large icon, share text, not ongoing.
            builder
                    .setContentTitle(context.getString(R.string.message_title))
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.status_icon)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.push_logo01))
                    .setContentText(context.getString(R.string.share_app_title))
                    .setChannelId(channelId)
                    .setOngoing(false);
            // Huawei devices get the coloured small icon in place of the plain one.
            if (RomUtil.isHuawei()) {
                builder.setSmallIcon(R.drawable.status_icon_colours);
            }
            // Public lock-screen visibility is set from API 21 on, that is, above 20.
            if (Build.VERSION.SDK_INT > 20) {
                builder.setVisibility(Notification.VISIBILITY_PUBLIC);
            }
        }

        public Builder setTitle(String title) {
            builder
                    .setContentTitle(title);
            return this;
        }

        public NotificationFactory.Builder setContent(String content) {
            builder
                    .setContentText(content);
            return this;
        }

        public NotificationFactory.Builder setWhen(long when) {
            builder
                    .setWhen(when);
            return this;
        }

        public NotificationFactory.Builder setAutoCancel(boolean isAutoCancel) {
            builder
                    .setAutoCancel(isAutoCancel);
            return this;
        }

        public NotificationFactory.Builder setSmallIcon(int smallIcon) {
            builder
                    .setSmallIcon(smallIcon);
            return this;
        }

        public NotificationFactory.Builder setLargeIcon(Bitmap largeIcon) {
            builder
                    .setLargeIcon(largeIcon);
            return this;
        }

        public NotificationFactory.Builder setContentIntent(PendingIntent contentIntent) {
            builder
                    .setContentIntent(contentIntent);
            return this;
        }

        public NotificationFactory.Builder setPriority(int priority) {
            builder
                    .setPriority(priority);
            return this;
        }

        public NotificationFactory.Builder setOngoing(boolean isOngoing) {
            builder
                    .setOngoing(isOngoing);
            return this;
        }

        /**
         * false clears the sound. true turns on the default sound through setDefaults, which
         * replaces any default flags set earlier.
         */
        public NotificationFactory.Builder setHasSound(boolean hasSound) {
            if (!hasSound) {
                builder.setSound(null);
            } else {
                builder.setDefaults(Notification.DEFAULT_SOUND);
            }
            return this;
        }

        public NotificationFactory.Builder setDeleteIntent(PendingIntent deleteIntent) {
            builder
                    .setDeleteIntent(deleteIntent);

            return this;
        }

        public NotificationFactory.Builder setCustomContentView(RemoteViews contentView) {
            builder
                    .setCustomContentView(contentView);

            return this;
        }
        public NotificationFactory.Builder setCustomBigContentView(RemoteViews contentView){
            builder
                    .setCustomBigContentView(contentView);
            return this;
        }

        /**
         * Does nothing for an empty url, below Android O, or on Samsung devices. Otherwise it sets
         * a big-picture style with a bundled placeholder image and registers the listener. It then
         * hands NotificationUtils.downloadImage a Notification built from the builder's current
         * state, together with the view id and the notification id.
         */
        public NotificationFactory.Builder setImageUrl(final String url,
                                                       final int notificationId,
                                                       final String title,
                                                       final String content,
                                                       NotificationUtils.NotificationListener listener) {
            if(TextUtils.isEmpty(url)) {
                return this;
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || "samsung".equalsIgnoreCase(Build.BRAND)) {
                return this;
            }
            builder.setStyle(new NotificationCompat.BigPictureStyle()
                    .bigPicture(BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.notification_big_image_default_icon))
                    .setBigContentTitle(title)
                    .setSummaryText(content));
            // The big_picture view id is looked up in the flyme package on Meizu and in android
            // elsewhere; getIdentifier returns 0 when the name is not found.
            int id = context.getResources().getIdentifier("big_picture", "id"
                    , "meizu".equalsIgnoreCase(Build.BRAND) ? "flyme" : "android");
            final NotificationUtils notificationUtils = NotificationUtils.getInstance();
            notificationUtils.addNotificationListener(listener);
            final Notification notification = builder.build();
            notificationUtils.downloadImage(url, builder, notification, notificationId, notification.bigContentView
                    , id, R.drawable.notification_big_image_default_icon, title, content);
            return this;
        }

        /**
         * Each call makes a new Notification from the builder's current state.
         */
        public Notification build() {
            return builder.build();
        }
    }
}
