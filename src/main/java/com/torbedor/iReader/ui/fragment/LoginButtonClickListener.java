/*
 * Click listener that hands a login button click to the LoginFragment presenter's
 * onLoginButtonClick and does no checks of its own.
 */
package com.torbedor.iReader.ui.fragment;

import android.view.View;

class LoginButtonClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    LoginButtonClickListener(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.mPresenter.onLoginButtonClick();
    }
}
