/*
 * Turns each click on the bound view into a submit call on the LoginSetpwdFragment's presenter,
 * with no debounce and no checks here.
 */
package com.torbedor.iReader.ui.fragment;

import android.view.View;

import com.torbedor.iReader.ui.presenter.LoginSetpwdPresenter;

class LoginSetpwdClickListener implements View.OnClickListener {

    private final LoginSetpwdFragment fragment;

    LoginSetpwdClickListener(LoginSetpwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.mPresenter.submit();
    }

}
