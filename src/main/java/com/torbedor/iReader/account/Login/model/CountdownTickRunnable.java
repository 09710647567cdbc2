/*
 * Runs on the main thread once per CountdownThread loop. It turns the time left until
 * LoginModel.countdownEndTime into either a countdown update or an end signal.
 */
package com.torbedor.iReader.account.Login.model;

import android.os.SystemClock;

class CountdownTickRunnable implements Runnable {
    final SmsSendHandler handler;

    CountdownTickRunnable(SmsSendHandler smsSendHandler) {
        handler = smsSendHandler;
    }

    @Override
    public void run() {
        long remainMillis = handler.loginModel.countdownEndTime - SystemClock.uptimeMillis();
        // Less than one second left counts as finished: the SMS callback gets
        // ERROR_CODE_COUNTDOWN_END and the ticking thread is told to stop.
        if (remainMillis < 1000) {
            handler.loginModel.smsCallback.onSmsFailed(LoginErrorCode.ERROR_CODE_COUNTDOWN_END);
            if (handler.loginModel.countdownThread != null) {
                handler.loginModel.countdownThread.stopTicking();
            }
        } else {
            // Integer division drops the fraction, so 4999 ms left is shown as 4 seconds.
            long remainSeconds = remainMillis / 1000;
            String remainingText = "重新获取" + String.valueOf(remainSeconds);
            handler.loginModel.smsCallback.onCountdownTick(true, false, remainingText);
        }
    }
}
