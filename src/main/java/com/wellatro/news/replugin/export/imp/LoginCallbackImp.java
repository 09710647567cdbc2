package com.wellatro.news.replugin.export.imp;

import android.os.Bundle;
import android.os.RemoteException;

import com.wellatro.news.plugexport.ILoginCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The one ILoginCallback the host gives to login plug-ins: it passes each result on to the
 * screens registered at the moment (a login presenter registers while it lives).
 */
public final class LoginCallbackImp extends ILoginCallback.Stub {

    private static final LoginCallbackImp sInstance = new LoginCallbackImp();

    private final List<ILoginCallback> mCallbacks = new ArrayList<>();

    private LoginCallbackImp() {
    }

    public static LoginCallbackImp getInstance() {
        return sInstance;
    }

    public void registerReceiver(ILoginCallback callback) {
        synchronized (mCallbacks) {
            if (callback != null && !mCallbacks.contains(callback)) {
                mCallbacks.add(callback);
            }
        }
    }

    public void unregisterReceiver(ILoginCallback callback) {
        synchronized (mCallbacks) {
            mCallbacks.remove(callback);
        }
    }

    private List<ILoginCallback> snapshot() {
        synchronized (mCallbacks) {
            return new ArrayList<>(mCallbacks);
        }
    }

    @Override
    public void onLoginStatus(int uid, int returnCode, Bundle extras) throws RemoteException {
        for (ILoginCallback callback : snapshot()) {
            callback.onLoginStatus(uid, returnCode, extras);
        }
    }

    @Override
    public void onLogin(int uid, int code, Bundle extras) throws RemoteException {
        for (ILoginCallback callback : snapshot()) {
            callback.onLogin(uid, code, extras);
        }
    }
}
