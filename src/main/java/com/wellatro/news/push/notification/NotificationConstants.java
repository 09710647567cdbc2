/*
 * Shared keys, action strings, notification ids and type names used by the notification services,
 * factories and intents. The two StringDef annotations let lint restrict parameters to the listed
 * type names and action strings.
 */
package com.wellatro.news.push.notification;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NotificationConstants {
    /**
     * Intent extra key whose value is one of the action strings below;
     * NotificationBaseService.onStartCommand reads it to choose the action.
     */
    public static final String NOTIFICATION_ACTION = "notification_action";

    public static final String NOTIFICATION_UPDATE = "notification_update";
    public static final String NOTIFICATION_OPEN = "notification_open";
    public static final String NOTIFICATION_CLOSE = "notification_close";

    public static final String TAG = "notification_log";
    public static final String SP_FETCH_PUSH_NEXT_TIME = "sp_fetch_push_next_time";

    /**
     * onAction handles this click action too, although it is not in the ACTION StringDef below.
     */
    public static final String ACTION_NOTIFICATION_CLICKED = "wellatro.intent.action.ACTION_NOTIFICATION_CLICKED";

    /**
     * Modify ids are offsets from 10000: hot search is 10001, FM is 10002 and fetch push is 10003.
     */
    private static final int NOTIFICATION_MODIFY_ID_BASE  = 10000;
    public static final int NOTIFICATION_MODIFY_ID_HOT_SEARCH = NOTIFICATION_MODIFY_ID_BASE + 1;
    public static final int NOTIFICATION_MODIFY_ID_FM = NOTIFICATION_MODIFY_ID_BASE + 2;
    public static final int NOTIFICATION_MODIFY_ID_FETCH_PUSH = NOTIFICATION_MODIFY_ID_BASE + 3;

    public static final String PUSH_COMMON_CARD_ACTION_KEY = "push_common_card_action_key";
    public static final String PUSH_DATA_KEY = "push_data_key";

    public static final int TOP_NEWS_NOTIFICATION_ID = 8759;
    public static final int SCREEN_ON_NEWS_NOTIFICATION_ID = 0x6666;

    public static final String NOTIFICATION_TYPE_HOT_SEARCH = "notification_type_search_hot";
    public static final String NOTIFICATION_TYPE_FETCH_PUSH = "notification_type_fetch_push";

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({
            NOTIFICATION_TYPE_HOT_SEARCH,
            NOTIFICATION_TYPE_FETCH_PUSH
    })
    @interface TYPE {

    }

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({
            NOTIFICATION_OPEN,
            NOTIFICATION_UPDATE,
            NOTIFICATION_CLOSE
    })
    @interface ACTION {

    }
}
