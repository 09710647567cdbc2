/*
 * Click listener that forwards every click to the LoginFragment presenter's onExtraClick and
 * ignores which view was clicked.
 */
package com.torbedor.iReader.ui.fragment;

import android.view.View;

class LoginExtraClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    LoginExtraClickListener(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.mPresenter.onExtraClick();
    }
}
