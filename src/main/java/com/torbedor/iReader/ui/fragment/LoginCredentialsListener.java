/*
 * Callback adapter that passes the account and credential from the login UI straight to the
 * LoginFragment presenter's loginWithCredentials.
 */
package com.torbedor.iReader.ui.fragment;

import com.torbedor.iReader.account.Login.ui.LoginCredentialsCallback;

class LoginCredentialsListener implements LoginCredentialsCallback {
    final LoginFragment fragment;

    LoginCredentialsListener(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override
    public void onLogin(String account, String credential) {
        this.fragment.mPresenter.loginWithCredentials(account, credential);
    }
}
