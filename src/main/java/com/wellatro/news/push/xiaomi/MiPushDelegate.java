/*
 * Wraps MiPushClient calls for one context so that PushImp can map each action code to a single
 * method. registerTopic brings the subscribed topics in line with a new list. getToken returns
 * whatever setPushKey last stored, which is the registration id that MiPushReceiver sends through
 * ThirdPush after registering.
 */
package com.wellatro.news.push.xiaomi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.wellatro.news.util.LogUtils;

import java.util.List;

public class MiPushDelegate {
    private final Context mContext;

    public MiPushDelegate(Context context) {
        mContext = context;
    }

    public void connectPush() {
        MiPushClient.resumePush(mContext, null);
    }

    public void disconnectPush() {
        MiPushClient.pausePush(mContext, null);
    }

    public void registerPush(Bundle bundle) {
        // These values are used only when the bundle is null. With a bundle, its app_id and
        // app_key entries always replace them, and a missing entry gives null.
        String appId = "MIPUSH_APP_ID";
        String appKey = "MIPUSH_APP_KEY";
        if (bundle != null) {
            appId = bundle.getString(Constants.Push.APP_ID);
            appKey = bundle.getString(Constants.Push.APP_KEY);
        }

        MiPushClient.registerPush(mContext, appId, appKey);
    }

    public void unRegisterPush() {
        MiPushClient.unregisterPush(mContext);
    }

    public List<String> getRegistedList() {
        return MiPushClient.getAllTopic(mContext);
    }

    public void unSubscribe(String topic, String alias) {
        MiPushClient.unsubscribe(mContext, topic, alias);
    }

    public void resolveError(Activity activeV, int requestCode, int errorCode) {
    }

    public void resolveErrorResult(Intent data) {
    }

    public void subscribe(String topic, String alias) {
        MiPushClient.subscribe(mContext, topic, alias);
    }

    public void setLogger() {
        // Sends SDK log lines to LogUtils: warning level when a throwable comes with them, debug
        // level otherwise. Tags passed to setTag are dropped.
        Logger.setLogger(mContext, new LoggerInterface() {

            @Override
            public void setTag(String tag) {
            }

            @Override
            public void log(String content, Throwable t) {
                LogUtils.w("Xiaomi Push", content, t);
            }

            @Override
            public void log(String content) {
                LogUtils.d("Xiaomi Push", content);
            }
        });
    }

    /**
     * Null until setPushKey is called; it is never read from the SDK.
     */
    private String mPushKey;

    public String getToken() {
        return mPushKey;
    }

    /**
     * A null or empty array does nothing. Current topics missing from the new array are
     * unsubscribed, but only when more than one topic is currently subscribed. For example,
     * current [a, b] and new [b, c] unsubscribe a and subscribe b and c, while current [a] and new
     * [c] keep a.
     */
    public void registerTopic(String[] topic) {
        if (topic == null || topic.length < 1) {
            return;
        }
        List<String> allTopic = getRegistedList();
        if (allTopic != null && allTopic.size() > 1) {
            for (String temp : allTopic) {
                boolean unSubscibe = true;
                for (String newTopic : topic) {
                    if (TextUtils.equals(temp, newTopic)) {
                        unSubscibe = false;
                        break;
                    }
                }
                if (unSubscibe) {
                    unSubscribe(temp, null);
                }
            }
        }
        for (String newTopic : topic) {
            // Every topic in the new array is subscribed again, including ones already subscribed.
            subscribe(newTopic, null);
        }
    }

    public void setPushKey(String mPushKey) {
        this.mPushKey = mPushKey;

    }

    public void setAlias(String alias) {
        // The alias is logged under the label "token" because PushImp reads it from the
        // xiaomi_push_token key.
        MiPushClient.setAlias(mContext, alias, null);
        LogUtils.d("Xiaomi Push ", "token = " + alias);
    }
}
