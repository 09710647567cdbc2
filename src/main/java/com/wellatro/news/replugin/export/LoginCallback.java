/*
 * Sends login-state changes from the host to a plugin through its ILoginCallback binder. The proxy
 * for each module is fetched from RePlugin and cached in a static map keyed by module name. A
 * module with no binder yet is not cached, so the next call fetches again.
 */
package com.wellatro.news.replugin.export;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.qihoo360.replugin.RePlugin;
import com.wellatro.news.plugexport.ILoginCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 通知插件，登陆状态变化
 */
public class LoginCallback {

    private static final Map<String, ILoginCallback> iLoginCallbacks = new HashMap<>();

    private static ILoginCallback init(String module) {
        if (iLoginCallbacks != null && iLoginCallbacks.containsKey(module)) {
            return iLoginCallbacks.get(module);
        }
        IBinder binder = RePlugin.fetchBinder(module, "ILoginCallback");
        if (binder != null) {
            ILoginCallback loginCallback = ILoginCallback.Stub.asInterface(binder);
            iLoginCallbacks.put(module, loginCallback);
        }
        return iLoginCallbacks.get(module);
    }

    //登陆状态变化
    public static void onLogin(String module, int accountType, int type, Bundle bundle) {
        // If the module exposes no binder, nothing is sent; a RemoteException from the plugin side
        // is printed and swallowed.
        ILoginCallback loginCallback = init(module);
        if (loginCallback != null) {
            try {
                loginCallback.onLogin(accountType, type, bundle);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

}
