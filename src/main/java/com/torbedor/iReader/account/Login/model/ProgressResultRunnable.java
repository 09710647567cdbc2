/*
 * Delivers a bind or password-change outcome on the main thread. On success it calls
 * onLoginSuccess(true); on failure it shows a toast with the text from getErrorMessage.
 */
package com.torbedor.iReader.account.Login.model;

import com.torbedor.iReader.app.APP;

class ProgressResultRunnable implements Runnable {
    final ProgressResultHandler handler;
    final boolean isSuccess;
    final int errorCode;
    final String errorInfo;

    ProgressResultRunnable(ProgressResultHandler resultHandler, boolean isSuccess, int errorCode, String errorInfo) {
        handler = resultHandler;
        this.isSuccess = isSuccess;
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    @Override
    public void run() {
        if (isSuccess) {
            handler.loginModel.loginViewCallback.onLoginSuccess(true);
        } else {
            //错误提示
            String errorMessage = handler.loginModel.getErrorMessage(errorCode, errorInfo);
            // A failure goes only to the toast; loginViewCallback is not told.
            APP.showToast(errorMessage);
        }
    }
}
