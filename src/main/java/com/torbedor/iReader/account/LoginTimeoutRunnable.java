/*
 * Runnable, passed as SmsSender.send's last argument, that fails the SMS login with error -1 when
 * run.
 */
package com.torbedor.iReader.account;

class LoginTimeoutRunnable implements Runnable
{
    final SmsLogin owner;

    LoginTimeoutRunnable(SmsLogin smsLogin)
    {
        owner = smsLogin;
    }

    @Override
    public void run()
    {
        owner.handleError(-1);
    }
}
