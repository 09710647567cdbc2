/*
 * Holds the shared codes for the Xiaomi push code. The ACTION_* values choose what
 * PushImp.delegate does, the string values are Bundle keys, and the CALLBCAK_* and CALLBACK_*
 * values tag the events MiPushReceiver sends through PushCallback.
 */
package com.wellatro.news.push.xiaomi;

public class Constants {
    public static class Push {
        public static final String TAG = "YD_PUSH";

        /**
         * Platform id passed first to ThirdPush.delegate and to PushCallbackImp.onPush.
         */
        public static final int XIAOMI = 1;
        public static final int ACTION_REGISTER = 0;
        public static final int ACTION_UNREGISTER = 1;
        public static final int ACTION_CONNECT = 2;
        public static final int ACTION_DISCONNECT = 3;
        public static final int ACTION_REGISTER_TOPIC = 4;
        public static final int ACTION_SETALIAS = 5;
        /**
         * Sent by MiPushReceiver after a successful register command, so that PushImp stores the
         * new registration id.
         */
        public static final int ACTION_REGISTER_CALLBACK = 6;

        public static final String APP_ID = "app_id";
        public static final String APP_KEY = "app_key";
        public static final String APP_SECRET = "app_secret";

        /**
         * Bundle key for the command result code, sent as a decimal string.
         */
        public static final String PUSH_STATUS = "push_status";

        public static final String XIAOMI_PUSH_TOKEN = "xiaomi_push_token";
        public static final String XIAOMI_PUSH_CONTENT = "xiaomi_push_content";

        public static final String XIAOMI_REG_ID = "xiaomi_reg_id";

        public static final int CALLBCAK_ON_TOKEN = 0;
        public static final int CALLBCAK_ON_PUSH_MSG = 1;
        public static final int CALLBCAK_ON_Event = 2;
        public static final int CALLBCAK_onConnectionFailed = 3;
        public static final int CALLBCAK_ON_NOTIFICATION_CLICK = 4;
        /**
         * The event tags are not in numeric order; ON_CMD is 5 and ON_PUSH_STATUS is 6.
         */
        public static final int CALLBACK_ON_PUSH_STATUS = 6;
        public static final int CALLBCAK_ON_CMD = 5;
    }
}
