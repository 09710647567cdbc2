/*
 * LoginResultHandler posts this to the main looper after a successful login with a bind flag set.
 * It tells the view that binding is required.
 */
package com.torbedor.iReader.account.Login.model;

class BindRequiredRunnable implements Runnable {
    final LoginResultHandler handler;

    BindRequiredRunnable(LoginResultHandler loginResultHandler) {
        handler = loginResultHandler;
    }

    @Override
    public void run() {
        handler.loginModel.loginViewCallback.onBindRequired(true);
    }
}
