/*
 * Runs the phone-number and SMS-code login screen and serves as the view side of LoginContract.
 * Clicks are read and checked here, then passed to the presenter: a code request goes through
 * onGetMobileCaptcha and a login through onMobileFastLogin. The presenter reports back through
 * loginStart and the handle methods, and the host learns of closing or an image-captcha step
 * through OnLoginUI. setPresenter must run before any click reaches mPresenter. A watcher keeps
 * the number shown in 3-4-4 groups, and a countdown timer locks the code button until onDestroy
 * cancels it.
 */
package com.wellatro.news.ui.guide;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatro.account.R;
import com.wellatro.news.api.account.YdNormalLoginUtil;
import com.wellatro.news.data.LoginResponse;
import com.wellatro.news.ui.BaseFragment;
import com.wellatro.news.util.YdUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.report.Report;

/**
 * 手机快捷登录界面
 */

public class MobileLoginFragment extends BaseFragment implements View.OnClickListener,
        LoginContract.View {
    private static final String TAG = MobileLoginFragment.class.getSimpleName();
    private EditText mMobileEditText;
    private String mMobile;

    private String mCaptcha;
    private EditText mCaptchaEditTextView;
    private LinearLayout mMobileLayout;
    private RelativeLayout mCaptchaLayout;

    private TextView mErrorDescribe;
    private TextView mLoginReminder;

    private View mClearMobile;
    private View mClearCaptcha;
    private TextView mGetCaptchaTextView;

    private View mProgressBarLayout;//登录loading框

    private LoginContract.Presenter mPresenter;
    private OnLoginUI mCallback;
    /**
     * Set just before the phone watcher calls its own setText, so the onTextChanged call that
     * setText triggers sees it, resets it and returns without formatting again.
     */
    private boolean isRun = false;//为了控制手动和监听的输入间切换使用的标志

    /**
     * Filled in init, with the mobile row at index 0 and the captcha row at index 1.
     */
    private final View[] userInputLayout = new View[2];

    /**
     * The host gets onCloseLoginUI(false) from the close button and onCloseLoginUI(true) after a
     * finished login. onShowImageCaptcha gets the prefixed number when a code request fails with
     * reason 220.
     */
    interface OnLoginUI {
        void onCloseLoginUI(boolean succeed);

        void onShowImageCaptcha(String number);
    }

    private Activity mContext;
    private CountDownTimer mCountDownTimer;
    /**
     * Default reminder text, also put back when the arguments hold a null or empty value.
     */
    private String mReminderString = "欢迎使用快捷登录方式";

    /**
     * May stay unset: closing, finishing and the image-captcha step then do nothing, and onDestroy
     * clears it again.
     */
    public void setOnLoginUIListener(OnLoginUI callback) {
        this.mCallback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        View rootView = inflater.inflate(R.layout.mobile_login_layout, container, false);
        Bundle bd = getArguments();
        if (bd != null) {
            // Bundle.getString gives null when the key is absent, and the empty check below
            // catches that.
            mReminderString = bd.getString("light_login_reminderString");
        }
        if (TextUtils.isEmpty(mReminderString)) {
            mReminderString = "欢迎使用快捷登录方式";
        }
        init(rootView);
        return rootView;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);

        // The inflater is cloned with a night or day theme overlay, so the layout takes the mode
        // that is current when it is inflated.
        int theme = NightModeConfig.getInstance().getNightMode() ?
                R.style.ThemeOverlay_Night : R.style.ThemeOverlay;
        return inflater.cloneInContext(new ContextThemeWrapper(getContext(), theme));
    }

    private void init(View rootView) {
        rootView.findViewById(R.id.ImageClose).setOnClickListener(this);
        mLoginReminder = (TextView) rootView.findViewById(R.id.loginReminder);
        mLoginReminder.setText(mReminderString);


        mErrorDescribe = (TextView) rootView.findViewById(R.id.errorDescribe);
        mErrorDescribe.setVisibility(View.INVISIBLE);


        mMobileLayout = (LinearLayout) rootView.findViewById(R.id.mobile_layout);
        mMobileEditText = (EditText) rootView.findViewById(R.id.mobile_edit);
        mMobileEditText.addTextChangedListener(getPhoneNumberWatcher());
        mClearMobile = rootView.findViewById(R.id.clear_mobile);
        mClearMobile.setOnClickListener(this);

        mCaptchaLayout = (RelativeLayout) rootView.findViewById(R.id.captcha_layout);
        mGetCaptchaTextView = (TextView) rootView.findViewById(R.id.getCaptchaTextView);
        mGetCaptchaTextView.setOnClickListener(this);
        mClearCaptcha = rootView.findViewById(R.id.clear_captcha);
        mClearCaptcha.setOnClickListener(this);
        mCaptchaEditTextView = (EditText) rootView.findViewById(R.id.captcha_edit);
        // Keeps the captcha characters shown in plain text instead of masked.
        mCaptchaEditTextView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        mCaptchaEditTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                updateClearImage(mCaptchaEditTextView.getText().length(), mClearCaptcha);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearImage(mCaptchaEditTextView.getText().length(), mClearCaptcha);
            }
        });

        userInputLayout[0] = mMobileLayout;
        userInputLayout[1] = mCaptchaLayout;

        YdNormalLoginUtil.clearEditTextFocus(mMobileLayout, mMobileEditText);
        YdNormalLoginUtil.clearEditTextFocus(mCaptchaLayout, mCaptchaEditTextView);

        rootView.findViewById(R.id.login_button).setOnClickListener(this);
        mProgressBarLayout = rootView.findViewById(R.id.progressBar_layout);

        // The timer is tied to the code button text; LetCountDownTimeStart makes a new one if this
        // one is null.
        mCountDownTimer = YdNormalLoginUtil.getCountDownTimer(mGetCaptchaTextView);

        showProgressEnableLoginButton(false);
        hideSoftKeyboard();

        // getPreferences is private to the host activity. The stored number is set in 3-4-4 form,
        // and that setText runs through the phone watcher like typed input.
        String mMobileNumber = mContext.getPreferences(Context.MODE_PRIVATE).getString("lastMobile", null);
        if (!TextUtils.isEmpty(mMobileNumber)) {
            mMobileEditText.setText(YdNormalLoginUtil.getPhoneNumberOf344Format(mMobileNumber, " "));
        }

        int mMobileLen = mMobileEditText.getText().length();
        updateClearImage(mMobileLen, mClearMobile);

        // The captcha field always starts empty, with its clear button updated for length 0.
        mCaptchaEditTextView.setText(null);
        updateClearImage(0, mClearCaptcha);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ImageClose) {
            closeLoginUI();
        } else if (id == R.id.clear_mobile) {
            clearMobile();
        } else if (id == R.id.getCaptchaTextView) {
            // A null image-captcha value asks for a plain SMS code.
            onGetMobileCaptcha(null);
        } else if (id == R.id.clear_captcha) {
            clearCaptcha();
        } else if (id == R.id.login_button) {
            onMobileFastLogin();
        }
    }

    private void clearMobile() {
        mMobileEditText.setText(null);
        mMobile = null;
    }

    private void onGetMobileCaptcha(String imageCaptchaValue) {
        if (!readMobileInput()) {
            return;
        }
        // Once the number is valid, the progress layout and the error line are hidden, then the
        // countdown starts before the presenter is called.
        showProgressEnableLoginButton(false);
        mErrorDescribe.setVisibility(View.INVISIBLE);

        LetCountDownTimeStart();

        mPresenter.saveMobileNumberInfo(mMobile);
        mPresenter.onGetMobileCaptcha(imageCaptchaValue, mMobile);
    }


    private void clearCaptcha() {
        mCaptchaEditTextView.setText(null);
        mCaptcha = null;
    }

    private void closeLoginUI() {
        if (mCallback != null) {
            // The report and the close callback are both sent only when a callback is set.
            new Report.Builder(3236)
                    .extraParams(mPresenter.reportRequestPosition()).submit();
            mCallback.onCloseLoginUI(false);
        }
    }

    private void onMobileFastLogin() {
        // readUserInput short-circuits, so with an invalid number the captcha is not read and
        // mCaptcha keeps its earlier value.
        if (!readUserInput()) {
            return;
        }
        mPresenter.onMobileFastLogin(mMobile, mCaptcha);
    }


    private boolean readUserInput() {
        return readMobileInput() && readCaptchaInput();
    }

    private boolean readMobileInput() {
        // Spaces are stripped and mMobile is set before validation. For example, "138 1234 5678"
        // gives "13812345678", and mMobile becomes "86" + "13812345678" even if the check then
        // fails.
        String mobileInput = mMobileEditText.getText().toString().replaceAll(" ", "");
        mMobile = "86" + mobileInput;
        return YdNormalLoginUtil.isMobileInputValid(mobileInput, new YdNormalLoginUtil.OnInvalidListener() {
            @Override
            public void onInvalid(String hint) {
                mErrorDescribe.setVisibility(View.VISIBLE);
                mErrorDescribe.setText(hint);
            }
        });
    }


    private boolean readCaptchaInput() {
        // Taken as typed, with no trimming.
        mCaptcha = mCaptchaEditTextView.getText().toString();
        return YdNormalLoginUtil.isMobileCaptchaValid(mCaptcha, new YdNormalLoginUtil.OnInvalidListener() {
            @Override
            public void onInvalid(String hint) {
                mErrorDescribe.setVisibility(View.VISIBLE);
                mErrorDescribe.setText(hint);
            }
        });
    }



    private void hideSoftKeyboard() {
        View view = mContext.getWindow().peekDecorView();
        YdUtil.hideKeyboard(view);
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        mPresenter = presenter;
        mPresenter.setPresenterView(this);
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

    @Override
    public void showProgressEnableLoginButton(boolean show) {
        // Null until init has run, so presenter calls that arrive earlier are ignored.
        if (mProgressBarLayout == null) {
            return;
        }
        mProgressBarLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    @Override
    public void handleLoginFinish() {
        if (mCallback != null) {
            mCallback.onCloseLoginUI(true);
        }
    }

    @Override
    public void handleLoginFailed(LoginResponse response) {
        // A null response is ignored; otherwise a toast is shown and the message also goes into
        // the error line.
        if (response == null) {
            return;
        }
        YdNormalLoginUtil.showLoginFailedToast(response);
        mErrorDescribe.setVisibility(View.VISIBLE);
        mErrorDescribe.setText(response.getMessage());
    }


    @Override
    public void handleGetMobileCaptchaSuccess(int reason, String message) {
        YdNormalLoginUtil.showResendCodeSuccessError(reason, message);
    }

    @Override
    public void handleGetMobileCaptchaFail(int reason, String message, String imageCaptchaValue) {
        // 220: 需要图片验证码二次校验
        if (reason == 220 && mCallback != null) {
            mCallback.onShowImageCaptcha(mMobile);
        } else {
            YdNormalLoginUtil.showResendCodeSuccessError(reason, message);
        }
    }


    private void LetCountDownTimeStart() {
        // Greys out and disables the code button so a new request cannot start while the countdown
        // runs.
        mGetCaptchaTextView.setTextColor(mContext.getResources().getColor(R.color.text_grey));
        mGetCaptchaTextView.setEnabled(false);
        if (mCountDownTimer != null) {
            mCountDownTimer.start();
        } else {
            mCountDownTimer = YdNormalLoginUtil.getCountDownTimer(mGetCaptchaTextView);
            mCountDownTimer.start();
        }
    }

    private void updateClearImage(int len, View clearImage) {
        YdNormalLoginUtil.updateClearButton(len, clearImage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops timer callbacks after the fragment is gone; nulling lets a later start
        // build a fresh timer.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        mCallback = null;
    }

    /**
     * 返回手机号输入的监听
     * 在监听中对手机号进行加工，使其符合3-4-4格式的展示
     */
    private TextWatcher getPhoneNumberWatcher() {
        TextWatcher phoneNumberTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                updateClearImage(mMobileEditText.getText().length(), mClearMobile);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();

                //控制总手机号长度不超过13位
                if (str.length() > 13) {
                    str = str.substring(0, 13);
                    mMobileEditText.setText(str);
                    mMobileEditText.setSelection(13);//防止光标乱动，将光标定位到最末尾
                    return;
                }
                if (isRun) {//由下方setText再次触发的回调，复位标志后跳过
                    isRun = false;
                    return;
                }
                isRun = true;
                // Spaces are removed and the groups rebuilt, so typing a fourth digit turns "1381"
                // into "138 1".
                String phoneNumberOf334format = YdNormalLoginUtil.getPhoneNumberOf344Format(s.toString().replace(" ", ""), " ");
                // The cursor is read before setText, because setText replaces the text.
                int targetCursorPosition = mMobileEditText.getSelectionStart();
                // 如果定位在3和4之后，插入一位字符，定位需+1
                // 如果定位在3和4之后，删掉一位字符，定位需-1
                // before 是未改变之前字符串中相应位置上的字符个数
                // count 是 增加或删除字符个数

                int curTargetCursorPosition = targetCursorPosition;
                // Treated as a deletion whenever no more characters were added than removed, which
                // includes same-length replacements.
                if (before >= count) {
                    // 删除字符
                    if (targetCursorPosition == 9 || targetCursorPosition == 4) {
                        curTargetCursorPosition = targetCursorPosition - 1;
                    }
                } else {
                    // 插入字符
                    if (targetCursorPosition == 9 || targetCursorPosition == 4) {
                        // For example, typing the fourth digit leaves the cursor at 4, and "138 1"
                        // needs it at 5, after the new digit.
                        curTargetCursorPosition = targetCursorPosition + 1;
                    }
                }

                mMobileEditText.setText(phoneNumberOf334format);
                try {
                    mMobileEditText.setSelection(curTargetCursorPosition);
                } catch (Exception e) {
                    // setSelection throws when the position is beyond the new text length, so the
                    // cursor is moved to the end instead.
                    mMobileEditText.setSelection(phoneNumberOf334format.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is updated after every edit, including the nested formatting
                // pass.
                updateClearImage(mMobileEditText.getText().length(), mClearMobile);
            }
        };
        return phoneNumberTextWatcher;
    }
}
