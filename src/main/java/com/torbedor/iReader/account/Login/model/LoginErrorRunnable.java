/*
 * Carries a failed login's code, error text and user name onto the main thread. There,
 * LoginModel.getErrorMessage chooses the text shown, and the login view receives it with the code
 * and name.
 */
package com.torbedor.iReader.account.Login.model;

class LoginErrorRunnable implements Runnable {
    final LoginResultHandler handler;
    final int errorCode;
    final String errorInfo;
    final String userName;

    LoginErrorRunnable(LoginResultHandler loginResultHandler, int errorCode, String errorInfo, String userName) {
        handler = loginResultHandler;
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.userName = userName;
    }

    @Override
    public void run() {
        //错误提示
        String errorMessage = handler.loginModel.getErrorMessage(errorCode, errorInfo);
        // userName is passed to the view as its extraInfo argument.
        handler.loginModel.loginViewCallback.onLoginError(errorCode, errorMessage, userName);
    }
}
