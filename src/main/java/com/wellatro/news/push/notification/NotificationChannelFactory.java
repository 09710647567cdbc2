/*
 * Builds NotificationChannel objects for Android O and later from a small set of channel ids.
 * buildDefaultChannel supplies a fixed preset: default importance, no description, sound, lights,
 * vibration or badge, and the app name as display name. It passes that preset to buildChannel,
 * which applies each setting to a new channel. Channels are only returned here; the caller
 * registers them with the NotificationManager.
 */
package com.wellatro.news.push.notification;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.StringDef;

import com.wellatro.news.R;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.thor.util.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>
 * 用于创建Notifications Channel
 */
public class NotificationChannelFactory {
    public static final String CHANNEL_ID_DEFAULT = "wellatro_channel_id";//默认的
    public static final String CHANNEL_ID_FETCH_PUSH = "wellatro_channel_id_fetch_push";//推送的
    public static final String CHANNEL_ID_HOT_SEARCH = "wellatro_channel_id_hot_search";//搜索推荐
    /**
     * Source-only annotation so lint can restrict String parameters to the three channel ids
     * above.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({
            CHANNEL_ID_DEFAULT,
            CHANNEL_ID_FETCH_PUSH,
            CHANNEL_ID_HOT_SEARCH})
    @interface CHANNEL_ID {}
    //Notifications Channels

    @TargetApi(26)
    public static NotificationChannel buildDefaultChannel(@CHANNEL_ID String id) {
        // A null or empty id falls back to CHANNEL_ID_DEFAULT.
        String channelId = TextUtils.isEmpty(id) ? CHANNEL_ID_DEFAULT : id;
        // The placeholder name passed here never shows: buildChannel renames the channel to its
        // last argument, the app name, whenever that argument is non-empty.
        NotificationChannel channel = buildChannel(
                channelId,
                "NOTIFICATION_CHANNEL_NAME",
                NotificationManager.IMPORTANCE_DEFAULT,
                "",
                null,
                null,
                false,
                Color.TRANSPARENT,
                false,
                new long[]{0L},
                false,
                ContextUtil.getApplicationContext().getString(R.string.app_name)
        );
        return channel;
    }


    /**
     * Each parameter feeds one NotificationChannel setter. Description and the final display name
     * are applied only when non-empty. Sound, lights, vibration and badge settings are always
     * applied, including a null sound.
     */
    @TargetApi(26)
    public static NotificationChannel buildChannel(String id, @NonNull String name,
                                                    int importance, String description,
                                                    Uri sound, AudioAttributes audioAttributes,
                                                    boolean enableLights, int lightColor, boolean enableVibration,
                                                    long[] vibrationPattern, boolean showBadge,
                                                    @CHANNEL_ID CharSequence channel) {
        NotificationChannel notificationChannel = new NotificationChannel(id, name, importance);
        if (!TextUtils.isEmpty(description)) {
            notificationChannel.setDescription(description);
        }
        notificationChannel.setSound(sound, audioAttributes);
        notificationChannel.enableLights(enableLights);
        notificationChannel.setLightColor(lightColor);
        notificationChannel.enableVibration(enableVibration);
        notificationChannel.setVibrationPattern(vibrationPattern);
        notificationChannel.setShowBadge(showBadge);
        if (!TextUtils.isEmpty(channel)) {
            notificationChannel.setName(channel);
        }
        return notificationChannel;
    }
}
