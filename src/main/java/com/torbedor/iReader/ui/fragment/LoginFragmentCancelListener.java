/*
 * Relays each cancel callback from the login UI straight to the cancel method of the
 * LoginFragment's presenter, with no checks or state of its own.
 */
package com.torbedor.iReader.ui.fragment;

import com.torbedor.iReader.account.Login.ui.LoginFragmentCancelCallback;
import com.torbedor.iReader.ui.presenter.LoginPresenter2;

class LoginFragmentCancelListener implements LoginFragmentCancelCallback {

    private final LoginFragment fragment;

    LoginFragmentCancelListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        fragment.mPresenter.cancel();
    }

}
