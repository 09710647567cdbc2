package com.torbedor.iReader.ui.fragment;

import com.torbedor.iReader.account.Login.ui.LoginFragmentCodeCallback;
import com.torbedor.iReader.ui.presenter.LoginForgetpwdPresenter;

/**
 * Requests a verify code for the account and scene, always passing true as the third argument.
 */
class ForgetPwdCodeListener implements LoginFragmentCodeCallback {
    final LoginForgetpwdFragment fragment;

    ForgetPwdCodeListener(LoginForgetpwdFragment loginForgetpwdFragment) {
        this.fragment = loginForgetpwdFragment;
    }

    @Override
    public void onGetCode(String account, int scene) {
        ((LoginForgetpwdPresenter) this.fragment.mPresenter).sendVerifyCode(account, scene, true);
    }
}
