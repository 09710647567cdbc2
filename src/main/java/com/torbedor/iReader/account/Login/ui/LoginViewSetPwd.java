package com.torbedor.iReader.account.Login.ui;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The new-password field of the set-password page: hidden input, and each change of the text
 * told to its listener.
 */
public class LoginViewSetPwd extends EditText {

    public interface OnPasswordChangeListener {
        void onPasswordChanged(String password);
    }

    private OnPasswordChangeListener listener;

    public LoginViewSetPwd(Context context) {
        this(context, null);
    }

    public LoginViewSetPwd(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.onPasswordChanged(s.toString());
                }
            }
        });
    }

    public void setOnPasswordChangeListener(OnPasswordChangeListener listener) {
        this.listener = listener;
    }
}
