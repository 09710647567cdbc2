/*
 * Listens for login-finish broadcasts through ActionObservable and forwards the outcome to a
 * LoginFinishListener2. It picks the animated or plain callback from the intent's extras. Both
 * extras default to false when absent, so a bare intent reports a failed, unanimated finish.
 */
package com.torbedor.iReader.account.Login.model;

import android.content.Context;
import android.content.Intent;

import com.torbedor.iReader.idea.ActionObservable;

public class LoginBroadReceiver extends ActionObservable.ActionReceiver {

    /**
     * These are action names for senders; the receiver itself reads only the two extras below.
     */
    public static final String ACTION_LOGIN_FINISH = "MSG_NOTIFIY_LOGIN_FINISH";
    public static final String ACTION_CHANGE_PWD_SUCCESS = "MSG_NOTIFIY_CHANGE_PWD_SUCCESSS";
    public static final String EXTRA_LOGIN_SUCCESS = "loginSuccess";
    public static final String EXTRA_NEED_FINISH_ANIMATION = "needFinishAnimation";

    private LoginFinishListener2 listener;

    public LoginBroadReceiver(LoginFinishListener2 loginFinishListener) {
        listener = loginFinishListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With a null listener, the broadcast is ignored.
        if (listener != null) {
            boolean isLoginSuccess = intent.getBooleanExtra(EXTRA_LOGIN_SUCCESS, false);
            boolean hasAnimation = intent.getBooleanExtra(EXTRA_NEED_FINISH_ANIMATION, false);
            if (hasAnimation) {
                listener.onLoginFinishAnimated(isLoginSuccess);
            } else {
                listener.onLoginFinish(isLoginSuccess);
            }

        }
    }

    /**
     * Implemented by whoever registers the receiver; exactly one of the two methods runs for each
     * broadcast received while a listener is set.
     */
    public interface LoginFinishListener2 {
        void onLoginFinish(boolean isLoginSuccess);

        void onLoginFinishAnimated(boolean isLoginSuccess);
    }
}
