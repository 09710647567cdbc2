/*
 * Handles a click on the privacy link. It first records the click for the login fragment's current
 * tab through LoginModel, then has the presenter open the privacy page.
 */
package com.torbedor.iReader.ui.fragment;

import android.view.View;

import com.torbedor.iReader.account.Login.model.LoginModel;

class LoginSecondaryClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    LoginSecondaryClickListener(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override
    public void onClick(View v) {
        LoginModel.trackPrivacyClick(this.fragment.currentTab);
        this.fragment.mPresenter.openPrivacy();
    }
}
