/*
 * Handles a click on the agreement link. It first records the click for the login fragment's
 * current tab through LoginModel, then has the presenter open the agreement.
 */
package com.torbedor.iReader.ui.fragment;

import android.view.View;

import com.torbedor.iReader.account.Login.model.LoginModel;

class LoginActionClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    LoginActionClickListener(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override
    public void onClick(View v) {
        LoginModel.trackAgreementClick(this.fragment.currentTab);
        this.fragment.mPresenter.openAgreement();
    }
}
