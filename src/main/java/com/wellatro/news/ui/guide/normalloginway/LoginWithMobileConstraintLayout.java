/*
 * A custom view for logging in with a mobile number and an SMS code. init inflates the layout and
 * wires the click listeners and two text watchers. The mobile field is regrouped with spaces as
 * the user types, and it turns the get-code button on or off. The code field switches the login
 * button's background. A tap validates the input, shows a shaking hint when it is invalid, and
 * otherwise calls the presenter, so setPresenter must run before the user can tap. Requesting a
 * code starts a countdown timer. onDetachedFromWindow cancels the timer and the animators, and the
 * host reports code-request failures through handleGetMobileCaptchaFail.
 */
package com.wellatro.news.ui.guide.normalloginway;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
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
import com.wellatro.news.ui.guide.LightLoginActivity;
import com.wellatro.news.ui.guide.LoginContract;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.util.AnimationUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.YdUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdConstraintLayout;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

public class LoginWithMobileConstraintLayout extends YdConstraintLayout implements View.OnClickListener {

    private View mLoginView;
    private EditText mMobileEditText;
    private EditText mCaptchaEditText;
    private View mMobileClearView;
    private View mCaptchaClearView;
    private TextView mGetCaptchaTextView;
    private TextView mCountDownTextView;
    private TextView mMobileInvalidHintView;
    private LinearLayout mMobileInvalidHintLinearLayout;
    private TextView mCaptchaErrorHintView;
    private LinearLayout mCaptchaErrorHintLinearLayout;
    /**
     * Shake animators are created on the first invalid input and reused later; they are nulled on
     * detach.
     */
    private Animator mMobileInvalidAnimator;
    private Animator mCaptchaErrorAnimator;
    /**
     * A single timer reused across code requests; it is dropped on detach, so a reattached view
     * builds a new one.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Used by onClick without a null check, so it must be set before any tap.
     */
    private LoginContract.Presenter mPresenter;
    private String loginReminder;

    /**
     * Notified on every login tap, whether or not the input passes validation.
     */
    private OnLoginClickListener mOnLoginClickListener;
    private TextView loginReminderTextView;

    public LoginWithMobileConstraintLayout(Context context) {
        this(context, null);
    }

    public LoginWithMobileConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginWithMobileConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setPresenter(LoginContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Only a non-empty number that passes the helper's check is used. setText fires the mobile
     * watcher, which formats it, and then the cursor moves to the end of the formatted text.
     */
    public void setDefaultMobile(String mobile) {
        if (!TextUtils.isEmpty(mobile) && YdNormalLoginUtil.isPhoneNumberValid(mobile)) {
            mMobileEditText.setText(mobile);
            mMobileEditText.setSelection(mMobileEditText.getText().toString().length());
        }
    }

    public void setOnLoginClickListener(OnLoginClickListener onLoginClickListener) {
        this.mOnLoginClickListener = onLoginClickListener;
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.normal_login_login_with_mobile, this);
        mLoginView = findViewById(R.id.normal_login_login_with_mobile_view);
        // The login button starts with its inactive background until a code is typed.
        YdNormalLoginUtil.changeButtonBg(mLoginView, false);
        mLoginView.setOnClickListener(this);
        mMobileEditText = (EditText) findViewById(R.id.normal_login_mobile_edit_text);
        mCaptchaEditText = (EditText) findViewById(R.id.normal_login_captcha_edit_text);
        mMobileClearView = findViewById(R.id.normal_login_mobile_clear_view);
        mCaptchaClearView = findViewById(R.id.normal_login_captcha_clear_view);
        mGetCaptchaTextView = (TextView) findViewById(R.id.normal_login_get_captcha_text_view);

        // The colour selector is picked once from the night-mode setting when the view is built.
        if (NightModeConfig.getInstance().getNightMode()) {
            mGetCaptchaTextView.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.selector_normal_login_get_captcha_night));
        } else {
            mGetCaptchaTextView.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.selector_normal_login_get_captcha));
        }

        mCountDownTextView = (TextView) findViewById(R.id.normal_login_count_down_text_view);
        mMobileInvalidHintView = (TextView) findViewById(R.id.normal_login_mobile_invalid_hint_view);
        mMobileInvalidHintLinearLayout = (LinearLayout) findViewById(R.id.normal_login_mobile_invalid_hint_linear_layout);
        mCaptchaErrorHintView = (TextView) findViewById(R.id.normal_login_captcha_error_hint_view);
        mCaptchaErrorHintLinearLayout = (LinearLayout) findViewById(R.id.normal_login_captcha_error_hint_linear_layout);
        loginReminderTextView = (TextView) findViewById(R.id.login_reminder);

        mMobileClearView.setOnClickListener(this);
        mCaptchaClearView.setOnClickListener(this);
        mGetCaptchaTextView.setOnClickListener(this);
        mMobileEditText.addTextChangedListener(new TextWatcher() {
            // setText inside onTextChanged fires this watcher again; clearing this flag makes that
            // nested call return at once.
            private boolean notifyOnTextChanged = true;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (!notifyOnTextChanged) {
                    return;
                }
                notifyOnTextChanged = false;

                String separator = " ";
                // Spaces are removed and the digits are regrouped by the 3-4-4 helper. Cursor
                // positions 4 and 9 sit right after a separator. On insert the cursor moves one
                // forward, past the new space: typing "1381" leaves the cursor at 4, the text
                // becomes "138 1", and the cursor moves to 5. On delete it moves one back.
                String phoneNumberOf334Format = YdNormalLoginUtil.getPhoneNumberOf344Format(charSequence.toString().replace(separator, ""), separator);
                int targetCursorPosition = mMobileEditText.getSelectionStart();
                int curTargetCursorPosition = targetCursorPosition;
                if (before >= count) {
                    if (targetCursorPosition == 9 || targetCursorPosition == 4) {
                        curTargetCursorPosition = targetCursorPosition - 1;
                    }
                } else {
                    if (targetCursorPosition == 9 || targetCursorPosition == 4) {
                        curTargetCursorPosition = targetCursorPosition + 1;
                    }
                }
                mMobileEditText.setText(phoneNumberOf334Format);
                // If the computed position is past the end of the new text, setSelection throws,
                // and the cursor is placed at the end instead.
                try {
                    mMobileEditText.setSelection(curTargetCursorPosition);
                } catch (Exception e) {
                    mMobileEditText.setSelection(phoneNumberOf334Format.length());
                }

                notifyOnTextChanged = true;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field hides the clear button and disables the get-code button. The
                // clear button shows only while the field has focus.
                if (TextUtils.isEmpty(editable)) {
                    mMobileClearView.setVisibility(View.GONE);
                    mGetCaptchaTextView.setEnabled(false);
                } else {
                    if (mMobileEditText.hasFocus()) {
                        mMobileClearView.setVisibility(View.VISIBLE);
                    } else {
                        mMobileClearView.setVisibility(View.GONE);
                    }
                    mGetCaptchaTextView.setEnabled(true);
                }
                // Any edit hides the invalid-number hint shown by the last validation.
                mMobileInvalidHintLinearLayout.setVisibility(View.GONE);
            }
        });
        mCaptchaEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable)) {
                    mCaptchaClearView.setVisibility(View.GONE);
                    // Only the button's look follows whether a code is typed; the login tap still
                    // validates in onClick.
                    YdNormalLoginUtil.changeButtonBg(mLoginView, false);
                } else {
                    if (mCaptchaEditText.hasFocus()) {
                        mCaptchaClearView.setVisibility(View.VISIBLE);
                    } else {
                        mCaptchaClearView.setVisibility(View.GONE);
                    }
                    YdNormalLoginUtil.changeButtonBg(mLoginView, true);
                }
                mCaptchaErrorHintLinearLayout.setVisibility(GONE);

            }
        });
        View mobileFocusedLineView = findViewById(R.id.normal_login_mobile_focused_line_view);
        final View captchaFocusedLineView = findViewById(R.id.normal_login_captcha_focused_line_view);
        // The pivot is half of the screen width minus 58dp, so the focus lines scale out from
        // their centre. Example: a 1080px screen at density 3 gives (1080 − 174) / 2 = 453px.
        float pivotX = (DensityUtil.getScreenWidth() - DensityUtil.dp2px(58.0f)) / 2.0f;
        mobileFocusedLineView.setPivotX(pivotX);
        captchaFocusedLineView.setPivotX(pivotX);
        TimeInterpolator timeInterpolator = new DecelerateInterpolator(0.2f);
        // Both fields get the same focus-line animation and clear-button setup through the shared
        // helper.
        NormalLoginWayUtils.configEditText(mMobileEditText, mobileFocusedLineView, timeInterpolator, mMobileClearView);
        NormalLoginWayUtils.configEditText(mCaptchaEditText, captchaFocusedLineView, timeInterpolator, mCaptchaClearView);
    }

    /**
     * The && short-circuits, so when the mobile number is invalid the code is not checked and only
     * the mobile hint appears.
     */
    private boolean checkParameters(String mobile, String captcha) {
        return isMobileValid(mobile) && isCaptchaValid(captcha);
    }

    /**
     * The helper calls onInvalid with an error text. The hint shows that text and shakes. A repeat
     * call cancels the running shake and starts it over.
     */
    private boolean isMobileValid(String mobile) {
        return YdNormalLoginUtil.isMobileInputValid(mobile, new YdNormalLoginUtil.OnInvalidListener() {
            @Override
            public void onInvalid(String error) {
                mMobileInvalidHintView.setText(error);
                mMobileInvalidHintLinearLayout.setVisibility(View.VISIBLE);
                if (mMobileInvalidAnimator == null) {
                    mMobileInvalidAnimator = AnimationUtil.shakeAnimator(mMobileInvalidHintLinearLayout, 33, 80L, 3);
                } else {
                    mMobileInvalidAnimator.cancel();
                }
                mMobileInvalidAnimator.start();
            }
        });
    }

    /**
     * Same pattern as isMobileValid, with its own hint and animator.
     */
    private boolean isCaptchaValid(String captcha) {
        return YdNormalLoginUtil.isMobileCaptchaValid(captcha, new YdNormalLoginUtil.OnInvalidListener() {
            @Override
            public void onInvalid(String error) {
                mCaptchaErrorHintView.setText(error);
                mCaptchaErrorHintLinearLayout.setVisibility(VISIBLE);
                if (mCaptchaErrorAnimator == null) {
                    mCaptchaErrorAnimator = AnimationUtil.shakeAnimator(mCaptchaErrorHintLinearLayout, 33, 80L, 3);
                } else {
                    mCaptchaErrorAnimator.cancel();
                }
                mCaptchaErrorAnimator.start();
            }
        });
    }

    /**
     * The get-code button only has its clickability changed. This keeps the enabled state that the
     * mobile watcher sets from the field's emptiness.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mMobileEditText.setEnabled(enabled);
        mCaptchaEditText.setEnabled(enabled);
        mMobileClearView.setEnabled(enabled);
        mCaptchaClearView.setEnabled(enabled);
        mGetCaptchaTextView.setClickable(enabled);
        mLoginView.setEnabled(enabled);
    }

    /**
     * Removes the display spaces, so "138 1234 5678" becomes "13812345678".
     */
    private String getUnformattedMobile() {
        return mMobileEditText.getText().toString().replace(" ", "");
    }

    /**
     * Swaps the get-code button for the countdown text. start() on the reused timer begins
     * counting again. Each tick shows whole seconds left: 59500 ms shows as 59.
     */
    private void countDown() {
        mGetCaptchaTextView.setVisibility(View.GONE);
        mCountDownTextView.setVisibility(View.VISIBLE);
        if (mCountDownTimer == null) {
            mCountDownTimer = new CountDownTimer(YdNormalLoginUtil.RESEND_CODE_WAITING_TIME, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mCountDownTextView.setText(ResourceUtil.getString(R.string.mobile_captcha_count_down_txt, Long.toString(millisUntilFinished / 1000)));
                }

                @Override
                public void onFinish() {
                    mGetCaptchaTextView.setVisibility(View.VISIBLE);
                    mCountDownTextView.setVisibility(View.GONE);
                }
            };
        }
        mCountDownTimer.start();
    }

    /**
     * Restores the get-code button here, because a cancelled timer never calls onFinish.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
            mGetCaptchaTextView.setVisibility(View.VISIBLE);
            mCountDownTextView.setVisibility(View.GONE);
        }
        if (mMobileInvalidAnimator != null) {
            mMobileInvalidAnimator.cancel();
            mMobileInvalidAnimator = null;
        }
        if (mCaptchaErrorAnimator != null) {
            mCaptchaErrorAnimator.cancel();
            mCaptchaErrorAnimator = null;
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // For valid input, both keyboards are hidden, the raw number is saved, and the prefixed
        // number is sent with the code. The listener is still notified when validation fails.
        if (id == R.id.normal_login_login_with_mobile_view) {
            String mobile = getUnformattedMobile();
            String captcha = mCaptchaEditText.getText().toString();
            if (checkParameters(mobile, captcha)) {
                YdUtil.hideKeyboard(mMobileEditText);
                YdUtil.hideKeyboard(mCaptchaEditText);
                mPresenter.saveMobileNumberInfo(mobile);
                mPresenter.onMobileFastLogin(YdNormalLoginUtil.getPrefixedMobile(mobile), captcha);
            }
            if (mOnLoginClickListener != null) {
                mOnLoginClickListener.onLoginClick();
            }
        } else if (id == R.id.normal_login_mobile_clear_view) {
            mMobileEditText.setText("");
        } else if (id == R.id.normal_login_captcha_clear_view) {
            mCaptchaEditText.setText("");
        } else if (id == R.id.normal_login_get_captcha_text_view) {
            // A code is requested only for a valid number. The countdown starts before the request
            // returns, and the first presenter argument is passed as null.
            String createMobile = getUnformattedMobile();
            if (isMobileValid(createMobile)) {
                new Report.Builder(3153).page(22).submit();
                ReportProxy.logEvent(getContext(), "getMobileCaptcha");//获取手机验证码按钮按下
                countDown();
                mPresenter.onGetMobileCaptcha(null, YdNormalLoginUtil.getPrefixedMobile(createMobile));
            }
        }
    }

    public void handleGetMobileCaptchaFail(int code, String message, String imageCaptchaValue) {
        if (code == 220) {// this failure code switches to the light login screen for the entered mobile
            new Report.Builder(3155).page(22).submit();
            LightLoginActivity.launch(getContext(), NormalLoginPosition.UNKNOW, 0, YdNormalLoginUtil.getPrefixedMobile(getUnformattedMobile()));
        } else {
            // Any other failure code is shown to the user through the shared message helper.
            YdNormalLoginUtil.showResendCodeSuccessError(code, message);
        }
    }

    /**
     * The text view is updated only for a non-empty reminder, so an empty value leaves the
     * previous text showing.
     */
    public void setLoginReminder(String loginReminder) {
        this.loginReminder = loginReminder;
        if (loginReminderTextView != null && !TextUtils.isEmpty(loginReminder)) {
            loginReminderTextView.setText(loginReminder);
        }
    }
}
