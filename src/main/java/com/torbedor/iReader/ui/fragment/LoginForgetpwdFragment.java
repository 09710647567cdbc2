package com.torbedor.iReader.ui.fragment;

import android.app.Activity;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.os.Bundle;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.account.LoginType;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.LoginForgetpwdPresenter;
import com.torbedor.iReader.ui.view.widget.titlebar.TitleBar;

/**
 * The forgotten-password page: the phone number gets a code by SMS (ForgetPwdCodeListener), and
 * number and code sign in (ForgetPwdSubmitListener, LoginType.Forget); LoginForgetpwdPresenter
 * leads on to setting a new password. Back leaves the page (ForgetPwdSubmitClickListener).
 */
public class LoginForgetpwdFragment extends BaseFragment<LoginForgetpwdPresenter> {

    EditText phoneView, codeView;
    TextView codeButton;

    @Override
    public void onAttach(Activity activity) {
        // The presenter's sign-in model wants the host activity, so it is made once attached.
        if (mPresenter == null) {
            setPresenter(new LoginForgetpwdPresenter(this));
        }
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int padding = Util.dipToPixel(inflater.getContext(), 20);
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(0xFFFFFFFF);
        TitleBar titleBar = new TitleBar(inflater.getContext());
        titleBar.setNavigationIconDefault();
        titleBar.setNavigationOnClickListener(new ForgetPwdSubmitClickListener(this));
        root.addView(titleBar);
        phoneView = LoginFragment.input(root, R.string.login_hint_phone, InputType.TYPE_CLASS_PHONE);
        codeView = LoginFragment.input(root, R.string.login_hint_code, InputType.TYPE_CLASS_NUMBER);
        codeButton = LoginFragment.text(root, R.string.login_get_code);
        final ForgetPwdCodeListener codeListener = new ForgetPwdCodeListener(this);
        codeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeListener.onGetCode(phoneView.getText().toString().trim(), 0);
            }
        });
        final ForgetPwdSubmitListener submitListener = new ForgetPwdSubmitListener(this);
        TextView submit = LoginFragment.text(root, R.string.login_button);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitListener.onSubmit(LoginType.Forget, phoneView.getText().toString().trim(), codeView.getText().toString());
            }
        });
        return root;
    }

    /** The SMS code arrived: it goes into the code field. */
    public void showSmsCode(String code) {
        if (codeView != null) {
            codeView.setText(code);
        }
    }

    public void showSendCodeFailed() {
        com.torbedor.iReader.app.APP.showToast(R.string.login_failed);
    }

    /** The code button while a code was sent: shown or not, usable or not, and its text. */
    public void updateCountdown(boolean showButton, boolean clickable, String text) {
        if (codeButton == null) {
            return;
        }
        codeButton.setVisibility(showButton ? View.VISIBLE : View.GONE);
        codeButton.setEnabled(clickable);
        if (text != null) {
            codeButton.setText(text);
        }
    }
}
