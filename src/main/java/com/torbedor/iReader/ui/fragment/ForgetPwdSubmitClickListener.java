/*
 * Click listener on the forgot-password fragment whose click does one thing: it asks the
 * fragment's presenter to go back.
 */
package com.torbedor.iReader.ui.fragment;

import android.view.View;

class ForgetPwdSubmitClickListener implements View.OnClickListener {
    final LoginForgetpwdFragment fragment;

    ForgetPwdSubmitClickListener(LoginForgetpwdFragment loginForgetpwdFragment) {
        this.fragment = loginForgetpwdFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.mPresenter.goBack();
    }
}
