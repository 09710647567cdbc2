/*
 * Receives MiPush SDK callbacks. Pass-through content and clicked-notification content go out
 * through PushCallback under different event tags. A successful register result sends the
 * registration id to PushImp through ThirdPush. Every command result then ends with a push-status
 * event that carries the result code.
 */
package com.wellatro.news.push.xiaomi;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.wellatro.news.replugin.export.ThirdPush;
import com.wellatro.news.util.Log;

import java.util.List;

/**
 * 小米推送的回调.
 */
public class MiPushReceiver extends PushMessageReceiver {

    private static final String TAG = MiPushReceiver.class.getSimpleName();
    /**
     * These hold the last command result. Only mRegId and mResultCode leave this class; the other
     * fields are just stored.
     */
    private String mRegId;
    /**
     * Stays -1 until the first command result arrives.
     */
    private long mResultCode = -1;
    private String mReason;
    private String mCommand;
    private String mMessage;
    private String mTopic;
    private String mAlias;
    private String mStartTime;
    private String mEndTime;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Log.v(TAG, "push receiver received Mi pass-hrough message:\n" + message);
        String content = message.getContent();

        // Empty or null content is dropped without any callback.
        if (!TextUtils.isEmpty(content)) {
            Bundle extras = new Bundle();
            extras.putString(Constants.Push.XIAOMI_PUSH_CONTENT, content);
            PushCallback.onPush(Constants.Push.CALLBCAK_ON_PUSH_MSG, extras);
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Log.v(TAG, "push receiver received Mi notification:\n" + message);
        String content = message.getContent();

        if (!TextUtils.isEmpty(content)) {
            Bundle extras = new Bundle();
            extras.putString(Constants.Push.XIAOMI_PUSH_CONTENT, content);
            // Uses the same content key as pass-through messages; only the event tag tells the two
            // apart.
            PushCallback.onPush(Constants.Push.CALLBCAK_ON_NOTIFICATION_CLICK, extras);
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        Log.v(TAG, "push receiver onCommandResult is called:\n " + message);
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Each branch checks the argument count before get(0) or get(1), so reads stay in range. A
        // null argument list skips parsing, but the status event below is still sent.
        if (arguments != null) {
            if ("register".equals(command) && arguments.size() == 1) {
                mRegId = arguments.get(0);
                Bundle bundle = new Bundle();
                bundle.putString(Constants.Push.XIAOMI_REG_ID, mRegId);
                // The registration id is stored by PushImp for getToken. After that, a command
                // event with no extras is sent.
                ThirdPush.delegate(Constants.Push.XIAOMI,
                        Constants.Push.ACTION_REGISTER_CALLBACK, bundle);
                PushCallback.onPush(Constants.Push.CALLBCAK_ON_CMD, null);
            } else if (("set-alias".equals(command) || "unset-alias"
                    .equals(command)) && arguments.size() == 1) {
                mAlias = arguments.get(0);
            } else if (("subscribe-topic".equals(command) || "unsubscibe-topic"
                    .equals(command)) && arguments.size() == 1) {
                mTopic = arguments.get(0);
            } else if ("accept-time".equals(command) && arguments.size() == 2) {
                mStartTime = arguments.get(0);
                mEndTime = arguments.get(1);
            }
        }
        mResultCode = message.getResultCode();
        mReason = message.getReason();

        Message msg = Message.obtain();
        msg.obj = message.toString();
        Bundle bundle = new Bundle();
        // Runs for every command, including unmatched ones. For example, result code 0 is sent as
        // "0".
        bundle.putString(Constants.Push.PUSH_STATUS, String.valueOf(mResultCode));
        PushCallback.onPush(Constants.Push.CALLBACK_ON_PUSH_STATUS, bundle);
    }


}
