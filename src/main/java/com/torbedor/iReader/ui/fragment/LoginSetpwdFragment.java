package com.torbedor.iReader.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.LoginSetpwdPresenter;

/**
 * Sets the password of an account signed in by SMS code (token: the sign-in's token; fromBind:
 * opened after a phone was bound): a password field and its submit button (LoginSetpwdPresenter).
 */
public class LoginSetpwdFragment extends BaseFragment<LoginSetpwdPresenter> {

    EditText passwordView;
    TextView submitView;

    public static LoginSetpwdFragment newInstance(String token, boolean fromBind) {
        LoginSetpwdFragment fragment = new LoginSetpwdFragment();
        Bundle args = new Bundle();
        args.putString("token", token);
        args.putBoolean("fromBind", fromBind);
        fragment.setArguments(args);
        fragment.setPresenter(new LoginSetpwdPresenter(fragment));
        return fragment;
    }

    public String getToken() {
        return getArguments() == null ? null : getArguments().getString("token");
    }

    public String getPassword() {
        return passwordView == null ? "" : passwordView.getText().toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int padding = Util.dipToPixel(inflater.getContext(), 20);
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(0xFFFFFFFF);
        passwordView = new EditText(inflater.getContext());
        passwordView.setHint(R.string.login_hint_password);
        passwordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordView.setSingleLine(true);
        passwordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.onPasswordChanged(s.toString());
            }
        });
        root.addView(passwordView);
        submitView = new TextView(inflater.getContext());
        submitView.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);
        submitView.setText(R.string.login_button);
        submitView.setEnabled(false);
        submitView.setOnClickListener(new LoginSetpwdClickListener(this));
        root.addView(submitView);
        return root;
    }

    /** The submit button works only with a password the rules take. */
    public void setSubmitEnabled(boolean enabled) {
        if (submitView != null) {
            submitView.setEnabled(enabled);
            submitView.setTextColor(enabled ? 0xFFE8554D : 0xFF999999);
        }
    }
}
