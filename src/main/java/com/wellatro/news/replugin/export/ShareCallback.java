/*
 * Sends share results from the host to a plugin through its IShareCallback binder, caching one
 * proxy per module in a static map.
 */
package com.wellatro.news.replugin.export;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.qihoo360.replugin.RePlugin;
import com.wellatro.news.plugexport.IShareCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 通知插件，分享结果
 */
public class ShareCallback {

    private static final Map<String, IShareCallback> iShareCallbacks = new HashMap<>();

    private static IShareCallback init(String module) {
        if (iShareCallbacks != null && iShareCallbacks.containsKey(module)) {
            return iShareCallbacks.get(module);
        }
        IBinder binder = RePlugin.fetchBinder(module, "IShareCallback");
        if (binder != null) {
            IShareCallback iShareCallback = IShareCallback.Stub.asInterface(binder);
            iShareCallbacks.put(module, iShareCallback);
        }
        return iShareCallbacks.get(module);
    }

    /**
     * Only a module that returned a binder is cached, so a missing plugin is looked up again on
     * each call. Without a binder the result is dropped, and a RemoteException is printed and
     * swallowed.
     */
    public static void onShare(String module, int shareType, Bundle bundle) {
        IShareCallback shareCallback = init(module);
        if (shareCallback != null) {
            try {
                shareCallback.onShare(shareType, bundle);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

}
