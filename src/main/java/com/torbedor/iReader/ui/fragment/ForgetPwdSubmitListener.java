/*
 * Submit callback for the forgot-password fragment that logs in through the fragment's presenter
 * using the account and verification code it receives.
 */
package com.torbedor.iReader.ui.fragment;

import com.torbedor.iReader.account.LoginType;
import com.torbedor.iReader.account.Login.ui.ForgetPwdSubmitCallback;

class ForgetPwdSubmitListener implements ForgetPwdSubmitCallback {
    final LoginForgetpwdFragment fragment;

    ForgetPwdSubmitListener(LoginForgetpwdFragment loginForgetpwdFragment) {
        this.fragment = loginForgetpwdFragment;
    }

    @Override
    public void onSubmit(LoginType loginType, String account, String verifyCode) {
        // The loginType argument is ignored, and the request is made with LoginType.Forget.
        this.fragment.mPresenter.loginWithType(LoginType.Forget, account, verifyCode);
    }
}
