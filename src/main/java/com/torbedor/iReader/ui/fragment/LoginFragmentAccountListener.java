/*
 * Forwards a login submitted through the forgot-password callback to the LoginFragment's
 * presenter, passing the login type, account and password unchanged, with an empty string as the
 * fourth argument.
 */
package com.torbedor.iReader.ui.fragment;

import com.torbedor.iReader.account.Login.ui.ForgetPwdSubmitCallback;
import com.torbedor.iReader.account.LoginType;
import com.torbedor.iReader.ui.presenter.LoginPresenter2;

class LoginFragmentAccountListener implements ForgetPwdSubmitCallback {

    private final LoginFragment fragment;

    LoginFragmentAccountListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLogin(LoginType type, String account, String pwd) {
        fragment.mPresenter.login(type, account, pwd, "");
    }

}
