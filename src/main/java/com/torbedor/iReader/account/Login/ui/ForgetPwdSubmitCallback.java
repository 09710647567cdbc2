package com.torbedor.iReader.account.Login.ui;

import com.torbedor.iReader.account.LoginType;

/**
 * A sign-in page's form was sent: a forgotten password's account and code (onSubmit), or an
 * account and its password (onLogin). A page listens to the form it shows.
 */
public interface ForgetPwdSubmitCallback {

    default void onSubmit(LoginType loginType, String account, String verifyCode) {
    }

    default void onLogin(LoginType loginType, String account, String password) {
    }
}
