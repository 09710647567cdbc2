/*
 * Implements the IPush stub for Xiaomi push. delegate turns each ACTION_* code into one
 * MiPushDelegate call, taking arguments from the bundle, and getToken returns the registration id
 * stored by ACTION_REGISTER_CALLBACK.
 */
package com.wellatro.news.push.xiaomi;

import android.content.Context;
import android.os.Bundle;

import com.wellatro.news.BuildConfig;
import com.wellatro.news.plugexport.IPush;

public class PushImp extends IPush.Stub {
    private final MiPushDelegate pushDelegate;

    public PushImp(Context context) {
        pushDelegate = new MiPushDelegate(context);

        // SDK logging is routed to LogUtils only in debug builds.
        if (BuildConfig.DEBUG) {
            pushDelegate.setLogger();
        }
    }

    @Override
    public void delegate(int action, Bundle bundle) {
        switch (action) {
            case Constants.Push.ACTION_REGISTER:
                // A null bundle is passed on here; registerPush then uses its own app id and key.
                pushDelegate.registerPush(bundle);
                break;
            case Constants.Push.ACTION_UNREGISTER:
                pushDelegate.unRegisterPush();
                break;
            case Constants.Push.ACTION_CONNECT:
                pushDelegate.connectPush();
                break;
            case Constants.Push.ACTION_REGISTER_TOPIC:
                // Actions that need arguments do nothing when the bundle is null. A missing
                // "topics" entry gives null, which registerTopic ignores.
                if (bundle != null) {
                    String[] topics = bundle.getStringArray("topics");
                    pushDelegate.registerTopic(topics);
                }
                break;
            case Constants.Push.ACTION_SETALIAS:
                if (bundle != null) {
                    // The value stored under xiaomi_push_token becomes the MiPush alias.
                    String token = bundle.getString(Constants.Push.XIAOMI_PUSH_TOKEN);
                    pushDelegate.setAlias(token);
                }
                break;
            case Constants.Push.ACTION_REGISTER_CALLBACK:
                if (bundle != null) {
                    String pushToken = bundle.getString(Constants.Push.XIAOMI_REG_ID);
                    pushDelegate.setPushKey(pushToken);
                }
                break;
            case Constants.Push.ACTION_DISCONNECT:
                pushDelegate.disconnectPush();
                break;
            // Unknown action codes are ignored without error.
            default:
                break;
        }
    }

    @Override
    public String getToken() {
        return pushDelegate.getToken();
    }
}
