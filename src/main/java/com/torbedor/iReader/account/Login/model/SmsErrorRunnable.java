/*
 * Reports a failed SMS code request on the main thread. It shows a toast unless phone binding is
 * flagged and the code is 30023, then notifies the SMS callback.
 */
package com.torbedor.iReader.account.Login.model;

import com.torbedor.iReader.app.APP;

class SmsErrorRunnable implements Runnable {
    final SmsSendHandler handler;
    final int errorCode;
    final String errorInfo;

    SmsErrorRunnable(SmsSendHandler smsSendHandler, int errorCode, String errorInfo) {
        handler = smsSendHandler;
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    @Override
    public void run() {
        //绑定手机时 30023 不提示
        if (!handler.loginModel.isPhoneBindFlag() || errorCode != 30023) {
            //错误提示
            String errorMessage = handler.loginModel.getErrorMessage(errorCode, errorInfo);
            APP.showToast(errorMessage);
        }

        // onSmsFailed runs in every case, including a 30023 whose toast was suppressed during
        // phone binding.
        handler.loginModel.smsCallback.onSmsFailed(errorCode);
    }
}
