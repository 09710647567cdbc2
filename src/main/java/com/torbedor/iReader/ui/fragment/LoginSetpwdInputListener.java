/*
 * Forwards every password-text change from the set-password view to the LoginSetpwdFragment's
 * presenter, passing the new text exactly as received.
 */
package com.torbedor.iReader.ui.fragment;

import com.torbedor.iReader.account.Login.ui.LoginViewSetPwd;

class LoginSetpwdInputListener implements LoginViewSetPwd.OnPasswordChangeListener {

    private final LoginSetpwdFragment fragment;

    LoginSetpwdInputListener(LoginSetpwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPasswordChanged(String context) {
        fragment.mPresenter.onPasswordChanged(context);
    }

}
