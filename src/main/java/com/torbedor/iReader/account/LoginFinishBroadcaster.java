/*
 * Runnable that reports a login result to LoginHelper and sends an ordered broadcast announcing
 * the finished login, but only on success.
 */
package com.torbedor.iReader.account;

import android.content.Intent;

import com.torbedor.iReader.idea.ActionManager;

class LoginFinishBroadcaster implements Runnable
{
    final AccountRequest owner;
    final boolean loginSuccess;

    LoginFinishBroadcaster(AccountRequest request,boolean loginSuc)
    {
        owner = request;
        loginSuccess = loginSuc;
    }

    @Override
    public void run()
    {
        int needFinishAnimation = LoginHelper.notifyLoginResult(loginSuccess);
        if (loginSuccess)
        {
            Intent intent = new Intent("MSG_NOTIFIY_LOGIN_FINISH");
            intent.putExtra("loginSuccess", loginSuccess);
            // needFinishAnimation is true exactly when notifyLoginResult returned 0.
            intent.putExtra("needFinishAnimation", needFinishAnimation == 0);
            ActionManager.sendOrderedBroadcast(intent);
        }
    }
}
