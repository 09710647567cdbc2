/*
 * Implements a login form that takes a phone number or email and a password, then logs in through
 * a presenter. Two text watchers and the focus helper in NormalLoginWayUtils keep each field's
 * clear button visible only while the field has focus and text. The password watcher also switches
 * the login button's background. Every tap goes through one onClick method. There, validation
 * helpers show a shaking hint under a failing field, and input that passes is prefixed (phone
 * numbers only) before it reaches the presenter or the forget-password listener.
 */
package com.wellatro.news.ui.guide.normalloginway;

import android.animation.Animator;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.account.R;
import com.wellatro.news.api.account.YdNormalLoginUtil;
import com.wellatro.news.ui.guide.LoginContract;
import com.wellatro.news.util.AnimationUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.YdUtil;
import com.wellatro.nightmode.widget.YdConstraintLayout;

public class LoginWithPasswordConstraintLayout extends YdConstraintLayout implements View.OnClickListener {
    /**
     * Receives the login request. It is set through setPresenter and read without a null check
     * once valid input is submitted, so it must be set before the user can tap login.
     */
    private LoginContract.Presenter mPresenter;

    private EditText mMobileOrEmailEditText;
    private EditText mPasswordEditText;
    private View mMobileOrEmailClearView;
    private View mPasswordClearView;
    private View mForgetPasswordView;
    private View mLoginView;
    private TextView mMobileOrEmailInvalidHintView;
    private LinearLayout mMobileOrEmailInvalidHintLinearLayout;
    private TextView mPasswordEmptyHintView;
    private LinearLayout mPasswordEmptyHintLinearLayout;

    private OnLoginClickListener mOnLoginClickListener;
    private OnForgetPasswordClickListener mOnForgetPasswordClickListener;

    /**
     * Each shake animator is built on the first invalid input for its field, reused after that,
     * and released on detach.
     */
    private Animator mMobileOrEmailInvalidAnimator;
    private Animator mPasswordEmptyAnimator;

    public LoginWithPasswordConstraintLayout(Context context) {
        this(context, null);
    }

    public LoginWithPasswordConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so init runs exactly once per instance whichever
     * constructor is used.
     */
    public LoginWithPasswordConstraintLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The layout is inflated into this view itself, so the findViewById calls below search its
        // own children.
        LayoutInflater.from(getContext()).inflate(R.layout.normal_login_login_with_password, this);

        mMobileOrEmailEditText = (EditText) findViewById(R.id.normal_login_mobile_or_email_edit_text);
        mPasswordEditText = (EditText) findViewById(R.id.normal_login_password_edit_text);
        mMobileOrEmailClearView = findViewById(R.id.normal_login_mobile_or_email_clear_view);
        mPasswordClearView = findViewById(R.id.normal_login_password_clear_view);
        mMobileOrEmailClearView.setOnClickListener(this);
        mPasswordClearView.setOnClickListener(this);

        mForgetPasswordView = findViewById(R.id.normal_login_forget_password_view);
        mForgetPasswordView.setOnClickListener(this);

        mLoginView = findViewById(R.id.normal_login_login_with_password_view);
        // The login button starts with the off background, which matches the empty password field.
        YdNormalLoginUtil.changeButtonBg(mLoginView, false);
        mLoginView.setOnClickListener(this);

        mMobileOrEmailInvalidHintView = (TextView) findViewById(R.id.normal_login_mobile_or_email_invalid_hint_view);
        mMobileOrEmailInvalidHintLinearLayout = (LinearLayout) findViewById(R.id.normal_login_mobile_or_email_invalid_hint_linear_layout);
        mPasswordEmptyHintView = (TextView) findViewById(R.id.normal_login_password_empty_hint_view);
        mPasswordEmptyHintLinearLayout = (LinearLayout) findViewById(R.id.normal_login_password_empty_hint_linear_layout);

        mMobileOrEmailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the field has text and focus; the shared focus
                // listener handles focus changes.
                if (TextUtils.isEmpty(s)) {
                    mMobileOrEmailClearView.setVisibility(GONE);
                } else {
                    if (mMobileOrEmailEditText.hasFocus()) {
                        mMobileOrEmailClearView.setVisibility(VISIBLE);
                    } else {
                        mMobileOrEmailClearView.setVisibility(GONE);
                    }
                }
                // Any edit hides the invalid-account hint, so an old hint does not stay after the
                // user changes the text.
                mMobileOrEmailInvalidHintLinearLayout.setVisibility(GONE);
            }
        });
        mPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the password decides the login button's background, so a filled password
                // with an empty account still gets the on state.
                if (TextUtils.isEmpty(s)) {
                    mPasswordClearView.setVisibility(GONE);
                    YdNormalLoginUtil.changeButtonBg(mLoginView, false);
                } else {
                    if (mPasswordEditText.hasFocus()) {
                        mPasswordClearView.setVisibility(VISIBLE);
                    } else {
                        mPasswordClearView.setVisibility(GONE);
                    }
                    YdNormalLoginUtil.changeButtonBg(mLoginView, true);
                }
                mPasswordEmptyHintLinearLayout.setVisibility(GONE);
            }
        });

        View mobileOrEmailFocusedLineView = findViewById(R.id.normal_login_mobile_or_email_focused_line_view);
        View passwordFocusedLineView = findViewById(R.id.normal_login_password_focused_line_view);

        // The underline pivot is half of the screen width minus 58dp, so scaling grows and shrinks
        // around that point; for example, a 1080px screen where 58dp is 174px gives (1080 - 174) /
        // 2 = 453.
        float pivotX = (DensityUtil.getScreenWidth() - DensityUtil.dp2px(58f)) / 2f;
        mobileOrEmailFocusedLineView.setPivotX(pivotX);
        passwordFocusedLineView.setPivotX(pivotX);

        // One interpolator instance is shared by the underline animations of both fields.
        DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(0.2f);
        NormalLoginWayUtils.configEditText(mMobileOrEmailEditText, mobileOrEmailFocusedLineView, decelerateInterpolator, mMobileOrEmailClearView);
        NormalLoginWayUtils.configEditText(mPasswordEditText, passwordFocusedLineView, decelerateInterpolator, mPasswordClearView);
    }

    public void setPresenter(LoginContract.Presenter presenter) {
        mPresenter = presenter;
    }

    public void setDefaultMobileOrEmail(String mobileOrEmail) {
        // Only values accepted by isPhoneNumberValid are prefilled; anything else leaves the field
        // unchanged. The cursor is placed after the prefilled text.
        if (!TextUtils.isEmpty(mobileOrEmail) && YdNormalLoginUtil.isPhoneNumberValid(mobileOrEmail)) {
            mMobileOrEmailEditText.setText(mobileOrEmail);
            mMobileOrEmailEditText.setSelection(mobileOrEmail.length());
        }
    }

    public void setOnLoginClickListener(OnLoginClickListener onLoginClickListener) {
        mOnLoginClickListener = onLoginClickListener;
    }

    public void setOnForgetPasswordClickListener(OnForgetPasswordClickListener onForgetPasswordClickListener) {
        mOnForgetPasswordClickListener = onForgetPasswordClickListener;
    }

    /**
     * The && short-circuits: if the account fails, the password is not checked, so only the
     * account hint appears.
     */
    private boolean checkParameters(String mobileOrEmail, String password) {
        return isMobileOrEmailValid(mobileOrEmail) &&
                isPasswordValid(password);
    }

    private boolean isMobileOrEmailValid(String mobileOrEmail) {
        // The listener runs when the util reports the input invalid. It sets and shows the hint,
        // then restarts the shake, cancelling any shake already running so repeated taps start
        // from the beginning.
        boolean result = YdNormalLoginUtil.isAccountInputValid(mobileOrEmail, new YdNormalLoginUtil.OnInvalidListener() {
            @Override
            public void onInvalid(String hint) {
                mMobileOrEmailInvalidHintView.setText(hint);
                mMobileOrEmailInvalidHintLinearLayout.setVisibility(VISIBLE);
                if (mMobileOrEmailInvalidAnimator == null) {
                    mMobileOrEmailInvalidAnimator = AnimationUtil.shakeAnimator(mMobileOrEmailInvalidHintLinearLayout,
                            33, 80L,
                            3);
                } else {
                    mMobileOrEmailInvalidAnimator.cancel();
                }
                mMobileOrEmailInvalidAnimator.start();
            }
        });
        return result;
    }

    private boolean isPasswordValid(String password) {
        // This follows the same pattern as isMobileOrEmailValid, but uses the password hint and
        // its own animator.
        boolean result = YdNormalLoginUtil.isPassWordInputValid(password, new YdNormalLoginUtil.OnInvalidListener() {
            @Override
            public void onInvalid(String hint) {
                mPasswordEmptyHintView.setText(hint);
                mPasswordEmptyHintLinearLayout.setVisibility(VISIBLE);
                if (mPasswordEmptyAnimator == null) {
                    mPasswordEmptyAnimator = AnimationUtil.shakeAnimator(mPasswordEmptyHintLinearLayout,
                            33, 80L,
                            3);
                } else {
                    mPasswordEmptyAnimator.cancel();
                }
                mPasswordEmptyAnimator.start();
            }
        });
        return result;
    }

    private String getPrefixedMobileOrEmail(String mobileOrEmail) {
        // only phone numbers get a prefix, emails are passed unchanged
        return !mobileOrEmail.contains("@") ? YdNormalLoginUtil.getPrefixedMobile(mobileOrEmail) : mobileOrEmail;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // ViewGroup.setEnabled does not pass the state on to children, so each interactive child
        // is switched here as well.
        super.setEnabled(enabled);

        mMobileOrEmailEditText.setEnabled(enabled);
        mPasswordEditText.setEnabled(enabled);
        mMobileOrEmailClearView.setEnabled(enabled);
        mPasswordClearView.setEnabled(enabled);

        mForgetPasswordView.setEnabled(enabled);

        mLoginView.setEnabled(enabled);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Each animator is cancelled and cleared so a running shake stops with the view, and a new
        // animator is built if the form is shown again.
        if (mMobileOrEmailInvalidAnimator != null) {
            mMobileOrEmailInvalidAnimator.cancel();
            mMobileOrEmailInvalidAnimator = null;
        }

        if (mPasswordEmptyAnimator != null) {
            mPasswordEmptyAnimator.cancel();
            mPasswordEmptyAnimator = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.normal_login_mobile_or_email_clear_view) {
            // Setting empty text fires the field's watcher, which hides the clear button and the
            // hint; for the password it also sets the login button to off.
            mMobileOrEmailEditText.setText("");
        } else if (id == R.id.normal_login_password_clear_view) {
            mPasswordEditText.setText("");
        } else if (id == R.id.normal_login_forget_password_view) {
            String mobileOrEmail = mMobileOrEmailEditText.getText().toString();
            // Forget-password needs only a valid account. With an invalid one, the shaking hint
            // shows and the listener is not called.
            if (isMobileOrEmailValid(mobileOrEmail) && mOnForgetPasswordClickListener != null) {
                mOnForgetPasswordClickListener.onForgetPasswordClick(getPrefixedMobileOrEmail(mobileOrEmail));
            }
        } else if (id == R.id.normal_login_login_with_password_view) {
            String mobileOrEmail = mMobileOrEmailEditText.getText().toString();
            String password = mPasswordEditText.getText().toString();
            if (checkParameters(mobileOrEmail, password)) {
                // The keyboard is hidden from both fields, since either one may hold focus.
                YdUtil.hideKeyboard(mMobileOrEmailEditText);
                YdUtil.hideKeyboard(mPasswordEditText);

                mPresenter.onPasswordLogin(getPrefixedMobileOrEmail(mobileOrEmail), password);
            }
            // the listener is notified whether or not the input is valid
            if (mOnLoginClickListener != null) {
                mOnLoginClickListener.onLoginClick();
            }
        }
    }
}
