package com.wellatro.news.push.xiaomi.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.wellatro.news.replugin.export.imp.LoginCallbackImp;

import java.lang.ref.WeakReference;

/**
 * Sign-in with a Xiaomi account. The Xiaomi account service is not part of this app, so a login
 * (or a retry) ends at once as failed (code -1), which the login screen shows as a failed third
 * party login.
 */
public class XiaomiAccount {

    private static final int LOGIN_FAILED = -1;

    private static WeakReference<Activity> sHostActivity;

    public XiaomiAccount(Context context) {
    }

    /**
     * The screen that a Xiaomi sign-in would be shown over.
     */
    public static void setActivity(Activity activity) {
        sHostActivity = new WeakReference<>(activity);
    }

    public void login() {
        Bundle extras = new Bundle();
        extras.putString("error", "xiaomi account service unavailable");
        try {
            LoginCallbackImp.getInstance().onLoginStatus(0, LOGIN_FAILED, extras);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void retry() {
        login();
    }
}
