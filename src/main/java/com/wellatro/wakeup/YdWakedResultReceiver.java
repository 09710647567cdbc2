/*
 * Handles JPush wake callbacks: both overloads call the base class and log the wake type in debug
 * builds. Only the overload that receives a context passes the wake on to YdWakeManager.
 */
package com.wellatro.wakeup;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.service.WakedResultReceiver;

/**
 * BroadcastReceiver将会用来接收所对应的被拉活广播消息。
 */
public class YdWakedResultReceiver extends WakedResultReceiver {

    private static final String TAG = YdWakedResultReceiver.class.getSimpleName();

    @Override
    public void onWake(int wakeType) {
        super.onWake(wakeType);
        if (BuildConfig.DEBUG) {
            Log.e(TAG, "wakeType:" + wakeType);
        }
    }

    @Override
    public void onWake(Context context, int wakeType) {
        super.onWake(context, wakeType);
        if (BuildConfig.DEBUG) {
            Log.e(TAG, "context-wakeType:" + wakeType);
        }
        // The one-argument onWake does not reach the manager, because it has no context to pass.
        YdWakeManager.getInstance().onWakeUp(context, wakeType);
    }
}
