/*
 * Creates one PushCallbackImp on first use and passes every Xiaomi event to it, tagged with the
 * Xiaomi platform id. Any exception from the callback is caught and printed, so it never reaches
 * the push receiver.
 */
package com.wellatro.news.push.xiaomi;

import android.os.Bundle;

import com.wellatro.news.replugin.export.imp.PushCallbackImp;

public class PushCallback {
    private static PushCallbackImp pushCallback;

    private static void init() {
        if (pushCallback != null) {
            return;
        }

        pushCallback = new PushCallbackImp();
    }

    public static void onPush(int action, Bundle extras) {
        init();

        if (pushCallback == null)
            return;

        try {
            pushCallback.onPush(Constants.Push.XIAOMI, action, extras);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
