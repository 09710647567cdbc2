/*
 * Handles the result of an SMS code request. A success whose status is not 1 starts a fresh
 * CountdownThread ending autoRequestTime seconds from now; any failure posts SmsErrorRunnable.
 */
package com.torbedor.iReader.account.Login.model;

import android.os.SystemClock;

import com.torbedor.iReader.account.ProfileCallback;

class SmsSendHandler implements ProfileCallback {
    final LoginModel loginModel;

    SmsSendHandler(LoginModel loginModel) {
        this.loginModel = loginModel;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResult(boolean isSuccess, int errorCode, String errorInfo, int status, int autoRequestTime) {
        if (errorCode == 0 && isSuccess) {
            // A success with status 1 starts no countdown and notifies nothing.
            if (status == 1) {
                return;
            }
            //开始倒计时
            long endTime = SystemClock.uptimeMillis() + autoRequestTime * 1000;
            // autoRequestTime is in seconds; for example, 60 puts the end 60000 ms past the
            // current uptime.
            loginModel.countdownEndTime = endTime;

            if (loginModel.countdownThread != null) {
                // The previous loop is told to stop before the field is replaced; it exits after
                // its current sleep.
                loginModel.countdownThread.stopTicking();
            }

            loginModel.countdownThread = loginModel.new CountdownThread();

            loginModel.countdownThread.startTicking(new CountdownTickRunnable(SmsSendHandler.this));

        } else {
            //发送失败
            loginModel.mainHandler.post(new SmsErrorRunnable(SmsSendHandler.this, errorCode, errorInfo));
        }
    }
}
