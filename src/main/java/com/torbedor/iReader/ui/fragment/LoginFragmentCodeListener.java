/*
 * Passes a verification code and its code type, as entered in the login UI, to submitCode on the
 * LoginFragment's presenter, with false as the third argument on every call.
 */
package com.torbedor.iReader.ui.fragment;

import com.torbedor.iReader.account.Login.ui.LoginFragmentCodeCallback;
import com.torbedor.iReader.ui.presenter.LoginPresenter2;

class LoginFragmentCodeListener implements LoginFragmentCodeCallback {

    private final LoginFragment fragment;

    LoginFragmentCodeListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCodeEntered(String code, int coderType) {
        fragment.mPresenter.submitCode(code,coderType, false);
    }

}
