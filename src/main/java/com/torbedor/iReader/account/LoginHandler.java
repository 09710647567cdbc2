/*
 * Handler for SmsLogin's messages: what 100 calls onLoginSuccess, what 200 calls handleError with
 * arg1 as the code, and other values are ignored.
 */
package com.torbedor.iReader.account;

import android.os.Handler;
import android.os.Message;

class LoginHandler extends Handler
{
    final SmsLogin owner;

    LoginHandler(SmsLogin smsLogin)
    {
        owner = smsLogin;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 200:
            owner.handleError(msg.arg1);
            break;

        case 100:
            owner.onLoginSuccess();
            break;
        }
    }
}
