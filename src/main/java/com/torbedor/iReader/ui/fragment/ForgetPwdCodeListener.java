/*
 * Passes a verification-code request from the login UI callback to the LoginForgetpwdFragment
 * presenter, with the account and scene unchanged and true as the third argument.
 */
package com.torbedor.iReader.ui.fragment;

import com.torbedor.iReader.account.Login.ui.LoginFragmentCodeCallback;

class ForgetPwdCodeListener implements LoginFragmentCodeCallback {
    final LoginForgetpwdFragment fragment;

    ForgetPwdCodeListener(LoginForgetpwdFragment loginForgetpwdFragment) {
        this.fragment = loginForgetpwdFragment;
    }

    @Override
    public void onGetCode(String account, int scene) {
        this.fragment.mPresenter.sendVerifyCode(account, scene, true);
    }
}
