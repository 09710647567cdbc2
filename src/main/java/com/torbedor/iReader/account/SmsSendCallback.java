/*
 * Acts on the SMS send result: 1 starts a polling thread, and 0 fails the login with -1 only when
 * callback3 is set.
 */
package com.torbedor.iReader.account;

import com.torbedor.iReader.app.SmsSender;

class SmsSendCallback implements SmsSender.Callback
{
    final SmsLogin owner;

    SmsSendCallback(SmsLogin smsLogin)
    {
        owner = smsLogin;
    }

    @Override
    public void onResult(int result, Object obj)
    {
        if (result == 0 && owner.callback3 != null)
            owner.handleError(-1);
        else if (result == 1)
            owner.new SmsLoginTask().start();
    }
}
