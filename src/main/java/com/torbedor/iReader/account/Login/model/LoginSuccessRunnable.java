package com.torbedor.iReader.account.Login.model;

/**
 * Posted by LoginResultHandler for a successful login that needs a password change. It reports
 * success to the view on the main thread.
 */
class LoginSuccessRunnable implements Runnable {
    final LoginResultHandler handler;

    LoginSuccessRunnable(LoginResultHandler loginResultHandler) {
        handler = loginResultHandler;
    }

    @Override
    public void run() {
        handler.loginModel.loginViewCallback.onLoginSuccess(true);
    }
}
