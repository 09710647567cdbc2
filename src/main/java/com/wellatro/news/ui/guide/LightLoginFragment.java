/*
 * Runs a two-step phone login screen: first the user enters a mobile number to request a captcha,
 * then enters that captcha to log in, with third-party login buttons alongside. Clicks and text
 * edits are turned into calls on a LoginContract.Presenter, and the presenter reports back through
 * the LoginContract.View callbacks, which switch screens, show progress and show errors. The field
 * currentInputType records which step is showing and decides what the shared main button, the
 * clear buttons and the captcha request do. The host activity must implement OnLoginUI, and
 * setPresenter should run before the view is created so the special-login button can be hidden.
 */
package com.wellatro.news.ui.guide;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.account.R;
import com.wellatro.news.api.account.YdNormalLoginUtil;
import com.wellatro.news.data.LoginResponse;
import com.wellatro.news.ui.BaseFragment;
import com.wellatro.news.util.AppInfoUtil;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.RomUtil;
import com.wellatro.news.util.YdUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdLinearLayout;
import com.wellatro.nightmode.widget.YdRelativeLayout;

public class LightLoginFragment extends BaseFragment implements View.OnClickListener, LoginContract.View {
    private static final String TAG = LightLoginFragment.class.getSimpleName();

    /**
     * Only these two values are meant for currentInputType and for the "light_login_show_type"
     * argument.
     */
    @IntDef({SHOW_MOBILE_INPUT, SHOW_CAPTCHA_INPUT})
    public @interface LIGHT_LOGIN_SHOW_TYPE {
    }

    public static final int SHOW_MOBILE_INPUT = 0;
    public static final int SHOW_CAPTCHA_INPUT = 1;

    private Button buttonGetCaptchaOrLogin;
    private ImageView btnSpecialLogin;

    private TextView mLoginReminder;
    private TextView mMobileTextView;
    private YdLinearLayout mMobileLayout;
    private EditText mMobileEditText;
    private View mClearMobile;

    private YdRelativeLayout mCaptchaLayout;
    private EditText mCaptchaEditTextView;
    private TextView mGetCaptchaTextView;
    private View mClearCaptcha;

    private View mImageBack;
    private View mImageClose;
    private TextView mErrorDescribe;

    /**
     * Set by readMobileInput to "86" plus the entered digits without spaces, and reused when a
     * captcha is resent or login is submitted.
     */
    private String mMobile;
    private String mCaptcha;
    private LoginContract.Presenter mPresenter;
    private OnLoginUI mCallback;
    private CountDownTimer mCountDownTimer;

    private View mRootView;
    private View mProgressBarLayout;
    /**
     * True only once a captcha login has been submitted, so handleLoginFailed shows the server
     * message inline for that path and only a toast for other login paths.
     */
    private boolean UseMobileLogin;
    private Activity mContext;
    private String mReminderString = "欢迎使用快捷登录方式";
    /**
     * Chooses between the number step and the captcha step, and changes the meaning of the main
     * button, the clear icons and onGetMobileCaptcha.
     */
    private int currentInputType = SHOW_MOBILE_INPUT;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        mRootView = inflater.inflate(R.layout.login_dialog_layout, container, false);
        // If arguments exist but a key is absent, Bundle gives 0 (the number step) and a null
        // reminder, which shows as empty text.
        Bundle bundle = getArguments();
        if (bundle != null) {
            currentInputType = bundle.getInt("light_login_show_type");
            mReminderString = bundle.getString("light_login_reminderString");
        }
        // init must run first because both show methods use the views it looks up and the progress
        // layout it finds.
        init(mRootView);
        if (SHOW_CAPTCHA_INPUT == currentInputType)
            showCaptchaInput();
        else
            showMobileInput();
        return mRootView;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        int style;
        if (NightModeConfig.getInstance().getNightMode()) {
            style = R.style.ThemeOverlay_Night;
        } else {
            style = R.style.ThemeOverlay;
        }
        Context contextThemeWrapper = new ContextThemeWrapper(getContext(), style);
        return inflater.cloneInContext(contextThemeWrapper);
    }

    private void init(View rootView) {
        mImageBack = rootView.findViewById(R.id.ImageBack);
        mImageBack.setOnClickListener(this);
        mImageClose = rootView.findViewById(R.id.ImageClose);
        mImageClose.setOnClickListener(this);

        mLoginReminder = (TextView) rootView.findViewById(R.id.loginReminder);
        mLoginReminder.setText(mReminderString);
        mMobileTextView = (TextView) rootView.findViewById(R.id.mobileTextView);
        mErrorDescribe = (TextView) rootView.findViewById(R.id.errorDescribe);

        mMobileLayout = (YdLinearLayout) rootView.findViewById(R.id.mobile_layout);
        mMobileEditText = (EditText) rootView.findViewById(R.id.mobile_edit);
        // Swaps the input background between its focused and normal theme attributes as focus
        // changes.
        mMobileEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mMobileLayout.setBackgroundAttr(hasFocus ? R.attr.login_dialog_input_focused_background : R
                        .attr.login_dialog_input_background);
            }
        });

        mMobileEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                updateClearImage();
                updateButton(s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the field at most 13 characters; the setText here re-enters this method
                // with the shorter text, and that nested call does the formatting.
                String result = s.toString();
                if (result.length() > 13) {
                    result = result.substring(0, 13);
                    Log.d("result", result);
                    mMobileEditText.setText(result);
                    mMobileEditText.setSelection(result.length());
                    return;
                }
                // setText(phoneNumber) below calls onTextChanged again. isRun makes that nested
                // call return at once: a user edit finds false and sets true, then the nested call
                // finds true, resets it to false and stops. Each edit is therefore formatted once,
                // without endless recursion.
                if (isRun) {
                    isRun = false;
                    return;
                }
                isRun = true;

                String phoneNumber = YdNormalLoginUtil.getPhoneNumberOf344Format(s.toString().replace(" ", ""), " ");
                int targetCursorPosition = mMobileEditText.getSelectionStart();
                int curTargetCursorPosition = targetCursorPosition;
                // before >= count means characters were removed or replaced; otherwise characters
                // were added. A cursor at 4 or 9 moves back one on removal and forward one on
                // insertion, so typing that leaves the cursor at 4 puts it at 5.
                if (before >= count) {
                    if (targetCursorPosition == 9 || targetCursorPosition == 4) {
                        curTargetCursorPosition = targetCursorPosition - 1;
                    }
                } else {
                    if (targetCursorPosition == 9 || targetCursorPosition == 4) {
                        curTargetCursorPosition = targetCursorPosition + 1;
                    }
                }

                mMobileEditText.setText(phoneNumber);
                // If the adjusted position is beyond the reformatted text, setSelection throws,
                // and the cursor is placed at the end instead.
                try {
                    mMobileEditText.setSelection(curTargetCursorPosition);
                } catch (Exception e) {
                    mMobileEditText.setSelection(phoneNumber.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearImage();
                updateButton(s);
            }
        });
        mClearMobile = rootView.findViewById(R.id.clear_mobile);
        mClearMobile.setOnClickListener(this);

        mCaptchaLayout = (YdRelativeLayout) rootView.findViewById(R.id.captcha_layout);
        mGetCaptchaTextView = (TextView) rootView.findViewById(R.id.getCaptchaTextView);
        mGetCaptchaTextView.setOnClickListener(this);

        mClearCaptcha = rootView.findViewById(R.id.clear_mobile_captcha);
        mClearCaptcha.setOnClickListener(this);

        mCaptchaEditTextView = (EditText) rootView.findViewById(R.id.captcha_edit);
        // Applies a transformation that keeps the captcha characters visible.
        mCaptchaEditTextView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        mCaptchaEditTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mCaptchaLayout.setBackgroundAttr(hasFocus ? R.attr.login_dialog_input_focused_background : R
                        .attr.login_dialog_input_background);
            }
        });
        mCaptchaEditTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The captcha field does no formatting; it only refreshes the clear icon and the
                // main button's look.
                updateClearImage();
                updateButton(s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearImage();
                updateButton(s);
            }
        });
        buttonGetCaptchaOrLogin = (Button) rootView.findViewById(R.id.btnLogin);
        buttonGetCaptchaOrLogin.setOnClickListener(this);

        //华为专业版去掉第三方登录项
        rootView.findViewById(R.id.third_login_layout).setVisibility(AppInfoUtil.isHuaWeiProVersion() ? View.GONE : View.VISIBLE);

        rootView.findViewById(R.id.btnQQLogin).setOnClickListener(this);
        rootView.findViewById(R.id.btnWeChatLogin).setOnClickListener(this);
        rootView.findViewById(R.id.btnWeiboLogin).setOnClickListener(this);

        btnSpecialLogin = (ImageView) rootView.findViewById(R.id.btnSpecialLogin);
        btnSpecialLogin.setOnClickListener(this);
        // On that ROM the special-login button gets a different icon; below it is hidden when the
        // presenter says it cannot be used. Both checks are skipped if no presenter has been set
        // yet.
        if (RomUtil.isOppo()) {
            btnSpecialLogin.setImageResource(R.drawable.oppo_small_special_login_icon);
        }
        if (mPresenter != null) {
            if (!mPresenter.canSpecialLogin()) {
                btnSpecialLogin.setVisibility(View.GONE);
            }
        }

        adjustLayout();
        mProgressBarLayout = rootView.findViewById(R.id.progressBar_layout);
        // Created here and driven by LetCountDownTimeStart, which updates the resend link;
        // onDetach cancels it.
        mCountDownTimer = YdNormalLoginUtil.getCountDownTimer(mGetCaptchaTextView);
        UseMobileLogin = false;
        showProgressEnableLoginButton(false);
    }

    /**
     * Shows the number step and hides the captcha step. A number saved under "lastMobile" in the
     * activity's private preferences is filled in formatted, which also runs the text watcher. The
     * button look is refreshed from the current text.
     */
    private void showMobileInput() {
        currentInputType = SHOW_MOBILE_INPUT;
        YdNormalLoginUtil.clearEditTextFocus(mMobileLayout, mMobileEditText);
        mImageBack.setVisibility(View.INVISIBLE);
        mMobileLayout.setVisibility(View.VISIBLE);
        mCaptchaLayout.setVisibility(View.INVISIBLE);
        mMobileTextView.setVisibility(View.INVISIBLE);
        mErrorDescribe.setVisibility(View.INVISIBLE);
        mMobileTextView.setText(null);
        buttonGetCaptchaOrLogin.setText(mContext.getResources().getText(R.string.resend_code));

        String mMobileNumber = mContext.getPreferences(Context.MODE_PRIVATE).getString("lastMobile",
                null);
        if (!TextUtils.isEmpty(mMobileNumber)) {
            mMobileEditText.setText(YdNormalLoginUtil.getPhoneNumberOf344Format(mMobileNumber, " "));
        }

        hideSoftKeyboard();
        updateClearImage();
        String editString = mMobileEditText.getText().toString();
        updateButton(editString);
    }

    /**
     * Shows the captcha step with the stored number shown as plain text, clears any old captcha,
     * and starts the resend countdown. updateButton(null) gives the button its empty-input look
     * because the captcha field was just cleared.
     */
    private void showCaptchaInput() {
        currentInputType = SHOW_CAPTCHA_INPUT;
        mImageBack.setVisibility(View.VISIBLE);
        mMobileLayout.setVisibility(View.INVISIBLE);
        mCaptchaLayout.setVisibility(View.VISIBLE);
        mMobileTextView.setVisibility(View.VISIBLE);

        String mMobileNumber = mContext.getPreferences(Context.MODE_PRIVATE).getString("lastMobile",
                null);
        mMobileTextView.setText(mMobileNumber);

        mErrorDescribe.setVisibility(View.INVISIBLE);
        mCaptchaEditTextView.setText(null);
        mCaptchaEditTextView.requestFocus();
        buttonGetCaptchaOrLogin.setText(mContext.getResources().getText(R.string.submit));
        LetCountDownTimeStart();

        hideSoftKeyboard();
        updateClearImage();
        updateButton(null);
    }

    @Override
    public void onClick(View v) {
        // Sends each click, by view id, to the action for that control.
        int id = v.getId();
        if (id == R.id.ImageBack) {
            backInputMobileUI();
        } else if (id == R.id.ImageClose) {
            if (mCallback != null) {
                mCallback.onCloseLoginUI(false);
            }
        } else if (id == R.id.clear_mobile) {
            clearMobile();
        } else if (id == R.id.clear_mobile_captcha) {
            clearCaptcha();
        } else if (id == R.id.btnLogin) {
            getCaptchaOrLogin();
        } else if (id == R.id.btnQQLogin) {
            onQQLogin(v);
        } else if (id == R.id.btnWeiboLogin) {
            onWeiboLogin(v);
        } else if (id == R.id.btnWeChatLogin) {
            onWeChatLogin(v);
        } else if (id == R.id.btnSpecialLogin) {
            onSpecialLogin(v);
        } else if (id == R.id.getCaptchaTextView) {
            onGetMobileCaptcha(null);
        }
    }

    /**
     * Only the captcha step has a step to go back to; on the number step nothing happens.
     */
    private void backInputMobileUI() {
        if (SHOW_CAPTCHA_INPUT == currentInputType)
            showMobileInput();
    }

    /**
     * Clears both the field and the cached value, so a later read cannot reuse an old number.
     */
    private void clearMobile() {
        mMobileEditText.setText(null);
        mMobile = null;
    }

    private void clearCaptcha() {
        mCaptchaEditTextView.setText(null);
        mCaptcha = null;
    }

    /**
     * The shared main button requests a captcha on the number step and submits the login on the
     * captcha step.
     */
    private void getCaptchaOrLogin() {
        if (currentInputType == SHOW_MOBILE_INPUT) {
            onGetMobileCaptcha(null);
        } else {
            onMobileFastLogin();
        }
    }

    /**
     * On the number step the input is checked first, and an invalid number stops here with no
     * request. On the captcha step this is a resend: the link shows loading text and is disabled
     * until a result arrives. Either way the presenter receives the number saved in mMobile.
     */
    private void onGetMobileCaptcha(String imageCaptchaValue) {
        if (currentInputType == SHOW_MOBILE_INPUT) {
            if (!readMobileInput())
                return;
            mPresenter.saveMobileNumberInfo(mMobile);
            showProgressEnableLoginButton(true);
            mPresenter.saveMobileNumberInfo(mMobile);
        } else {
            mGetCaptchaTextView.setText(R.string.mobile_captcha_loading);
            mGetCaptchaTextView.setEnabled(false);
            showProgressEnableLoginButton(false);
            mGetCaptchaTextView.setTextColor(mContext.getResources().getColor(R.color.text_grey));
            mErrorDescribe.setVisibility(View.INVISIBLE);
        }
        mPresenter.onGetMobileCaptcha(imageCaptchaValue, mMobile);
    }

    private void onMobileFastLogin() {
        if (!readCaptcha())
            return;

        // Hides any earlier inline error before the new attempt.
        mErrorDescribe.setVisibility(View.INVISIBLE);
        UseMobileLogin = true;
        mPresenter.onMobileFastLogin(mMobile, mCaptcha);
    }

    private boolean readMobileInput() {
        // Spaces from formatting are removed before checking, so "138 1234 5678" is checked as
        // "13812345678" and stored as "8613812345678". mMobile is set even when the check fails.
        String inputNumber = mMobileEditText.getText().toString().replaceAll(" ", "");
        mMobile = "86" + inputNumber;
        return YdNormalLoginUtil.isMobileInputValid(inputNumber);
    }

    private boolean readCaptcha() {
        // Stored before validation, so mCaptcha holds whatever was typed even when invalid.
        mCaptcha = mCaptchaEditTextView.getText().toString();
        return YdNormalLoginUtil.isMobileCaptchaValid(mCaptcha);
    }

    @Override
    public boolean isAlive() {
        return false;
    }

    @Override
    public void loginStart() {
        hideSoftKeyboard();
        showProgressEnableLoginButton(true);
    }

    private void hideSoftKeyboard() {
        // peekDecorView can return null if the window has no decor yet; what happens then depends
        // on YdUtil.hideKeyboard.
        View view = mContext.getWindow().peekDecorView();
        YdUtil.hideKeyboard(view);
    }

    @Override
    public void showProgressEnableLoginButton(boolean show) {
        mProgressBarLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void handleLoginFinish() {
        if (mCallback != null){
            mCallback.onCloseLoginUI(true);
        }
    }

    @Override
    public void handleLoginFailed(LoginResponse loginResponse) {
        // A null response is ignored: no toast and no inline message.
        if (loginResponse == null)
            return;
        YdNormalLoginUtil.showLoginFailedToast(loginResponse);
        if (UseMobileLogin) {
            mErrorDescribe.setVisibility(View.VISIBLE);
            mErrorDescribe.setText(loginResponse.getMessage());
        }
    }

    @Override
    public void handleGetMobileCaptchaSuccess(int code, String message) {
        // Progress is shown only when the request came from the number step, so only that case
        // hides it. showCaptchaInput then switches steps and starts the countdown, and the link
        // stays greyed until the timer resets it.
        if (currentInputType == SHOW_MOBILE_INPUT) {
            showProgressEnableLoginButton(false);
        }

        showCaptchaInput();
        mGetCaptchaTextView.setTextColor(mContext.getResources().getColor(R.color.text_grey));
        mGetCaptchaTextView.setEnabled(false);
        YdNormalLoginUtil.showResendCodeSuccessError(code, message);
    }

    @Override
    public void handleGetMobileCaptchaFail(int code, String message, String mobile) {
        if (currentInputType == SHOW_MOBILE_INPUT) {
            showProgressEnableLoginButton(false);
        }

        // For code 220 the activity is asked to show an image captcha for the prefixed number;
        // other codes only show a message.
        if (code == 220 && mCallback != null) {
            mCallback.onShowImageCaptcha(mMobile);
        } else {
            YdNormalLoginUtil.showResendCodeSuccessError(code, message);
        }
    }

    /**
     * Greys out and disables the resend link, then starts the countdown. If onDetach has dropped
     * the timer, a new one is built for the same link first.
     */
    private void LetCountDownTimeStart() {
        mGetCaptchaTextView.setTextColor(mContext.getResources().getColor(R.color.text_grey));
        mGetCaptchaTextView.setEnabled(false);
        if (mCountDownTimer != null) {
            mCountDownTimer.start();
        } else {
            mCountDownTimer = YdNormalLoginUtil.getCountDownTimer(mGetCaptchaTextView);
            mCountDownTimer.start();
        }
    }

    /**
     * Each third-party login button only forwards to the presenter; its result comes back through
     * the View callbacks.
     */
    public void onWeChatLogin(View v) {
        mPresenter.onWeChatLogin();
    }

    public void onQQLogin(View v) {
        mPresenter.onQQLogin();
    }

    public void onWeiboLogin(View v) {
        mPresenter.onWeiboLogin();
    }

    public void onSpecialLogin(View v) {
        mPresenter.onSpecialLogin(null);
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        this.mPresenter = presenter;
        mPresenter.setPresenterView(this);
    }

    /**
     * Hides the special-login button when the presenter reports it is not needed; with no
     * presenter yet, the button stays as it is.
     */
    public void adjustLayout() {
        if (mPresenter == null)
            return;
        if (!mPresenter.needSpecialLogin()) {
            View view = mRootView.findViewById(R.id.btnSpecialLogin);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Updates only the clear icon of the field for the current step, based on that field's length.
     */
    private void updateClearImage() {
        int length ;
        if (currentInputType == SHOW_MOBILE_INPUT) {
            length = mMobileEditText.getText().length();
            YdNormalLoginUtil.updateClearButton(length, mClearMobile);
        } else {
            length = mCaptchaEditTextView.getText().length();
            YdNormalLoginUtil.updateClearButton(length, mClearCaptcha);
        }
    }

    /**
     * Null and empty text both count as length 0. The button's look only shows whether there is
     * input; validity is checked when it is clicked.
     */
    private void updateButton(CharSequence charSequence) {
        int length = 0;
        if (!TextUtils.isEmpty(charSequence)) {
            length = charSequence.toString().length();
        }
        if (length == 0) {
            YdNormalLoginUtil.changeButtonBg(buttonGetCaptchaOrLogin, false);
        } else {
            YdNormalLoginUtil.changeButtonBg(buttonGetCaptchaOrLogin, true);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnLoginUI, otherwise this cast throws a
        // ClassCastException.
        mCallback = (LightLoginFragment.OnLoginUI) activity;
    }

    @Override
    public void onDetach() {
        // Cancels the countdown so it stops updating the link after detach, and drops the
        // callback; the callers of mCallback check it for null.
        super.onDetach();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        mCallback = null;
    }

    /**
     * Implemented by the host activity: onCloseLoginUI gets true after a successful login and
     * false from the close button, and onShowImageCaptcha gets the "86"-prefixed number.
     */
    interface OnLoginUI {
        void onCloseLoginUI(boolean isSucess);
        void onShowImageCaptcha(String mobile);
    }

    /**
     * Re-entry guard for the number formatter in the text watcher.
     */
    private boolean isRun;

}
