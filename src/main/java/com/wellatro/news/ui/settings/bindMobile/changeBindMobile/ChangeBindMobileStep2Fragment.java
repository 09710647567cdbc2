/*
 * Second step of changing the bound mobile number. It shows the number a verification code was
 * sent to and collects that code, plus the password when the old number is also the account
 * username, then submits them for verification. onCreateView injects the two presenters and reads
 * the new number, old number, image captcha and confirm flag from the arguments. initWidget then
 * builds the UI and starts the resend countdown. Clicks go to the presenters, which answer through
 * the view callbacks below, and a successful verify is reported to the step-2 listener.
 */
package com.wellatro.news.ui.settings.bindMobile.changeBindMobile;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.account.R;
import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.api.account.YdNormalLoginUtil;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.ui.BaseFragment;
import com.wellatro.news.ui.settings.bindMobile.Bean.ChangeBindMobileInfo;
import com.wellatro.news.ui.settings.bindMobile.Bean.MobileBindVerifyResponse;
import com.wellatro.news.ui.settings.bindMobile.Bean.MobileCaptchaResponse;
import com.wellatro.news.ui.settings.bindMobile.BindMobileUtils;
import com.wellatro.news.ui.settings.bindMobile.module.DaggerMobileCaptchaAndBindComponent;
import com.wellatro.news.ui.settings.bindMobile.module.MobileBindVertifyModule;
import com.wellatro.news.ui.settings.bindMobile.module.MobileCaptchaModule;
import com.wellatro.news.ui.settings.bindMobile.presenter.MobileBindVerifyContract;
import com.wellatro.news.ui.settings.bindMobile.presenter.MobileCaptChaContract;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.EncryptUtil;
import com.wellatro.news.util.YdUtil;
import com.wellatro.report.Report;

import javax.inject.Inject;

public class ChangeBindMobileStep2Fragment extends BaseFragment implements View.OnClickListener,
        MobileCaptChaContract.MobileCaptchaView, MobileBindVerifyContract.MobileBindVerifyView {

    private static final String TAG = ChangeBindMobileStep2Fragment.class.getSimpleName();

    // Mobile Captcha
    @Inject
    MobileCaptChaContract.IMobileCaptchaPresenter getMobileCaptchaPresenter;

    // Mobile Bind Verify
    @Inject
    MobileBindVerifyContract.IMobileBindVerifyPresenter mobileBindPresenter;

    /**
     * Holds the code row at index 0 and the password row at index 1, filled in initWidget, so
     * changeUserInputBackground can highlight one row and reset the other.
     */
    private final View[] userInputLayout = new View[2];

    private View mProgressBarLayout;

    // User Confirm
    private boolean mUserConfirm;

    private Button mFinishBtn;
    private EditText mPasswordEdt;
    private EditText mCodeEdit;
    private ImageView mShowPwdImageView;
    private TextView mResendCodeBtn;
    private CountDownTimer mCountDownTimer;
    private View mCodeLayout;
    private View mPassWordLayout;

    private String mImageCaptcha;
    private String mNewMobile;
    private String mOldMobile;

    /**
     * True when the old number equals the account username ignoring case. It decides whether the
     * password row is shown, whether changeFinishButton requires a password and which verify
     * overload onConfirmInfo calls.
     */
    private boolean mNeedShowPassWord;
    /**
     * Current show or hide state of the password text, flipped by onShowPwd; it starts false.
     */
    private boolean mbShowPwd;

    private OnBindMobileStep2FinishListener mBindMobileListener;

    public void setOnBindMobileFinishListener(OnBindMobileStep2FinishListener bindMobileFinishListener) {
        mBindMobileListener = bindMobileFinishListener;
    }

    /**
     * Packs the change info under the argument keys that onCreateView reads back. With null info
     * the bundle is empty, so the fields stay null and false. The listener is held only on this
     * instance, not in the arguments.
     */
    public static ChangeBindMobileStep2Fragment create(ChangeBindMobileInfo changeBindMobileInfo, OnBindMobileStep2FinishListener bindMobileFinishListener) {
        ChangeBindMobileStep2Fragment changeBindMobileStep2Fragment = new ChangeBindMobileStep2Fragment();

        Bundle bundle = new Bundle();
        if (changeBindMobileInfo != null) {
            bundle.putString("newMobile", changeBindMobileInfo.getNewMobileNumber());
            bundle.putString("oldMobile", changeBindMobileInfo.getOldMobileNumber());
            bundle.putString("image_captcha", changeBindMobileInfo.getImageCaptcha());
            bundle.putBoolean("user_confirm", changeBindMobileInfo.isUserConfirm());
        }
        changeBindMobileStep2Fragment.setArguments(bundle);
        changeBindMobileStep2Fragment.setOnBindMobileFinishListener(bindMobileFinishListener);
        return changeBindMobileStep2Fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenters must be in place before any click can reach them; each module is handed
        // this fragment as the view that receives its callbacks.
        DaggerMobileCaptchaAndBindComponent.builder().mobileCaptchaModule(new MobileCaptchaModule(this, null))
                .mobileBindVertifyModule(new MobileBindVertifyModule(this, null))
                .build().inject(this);
        View rootView = inflater.inflate(R.layout.change_bind_mobile_step2, container, false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mNewMobile = bundle.getString("newMobile");
            mOldMobile = bundle.getString("oldMobile");
            mImageCaptcha = bundle.getString("image_captcha");
            mUserConfirm = bundle.getBoolean("user_confirm");
            // Only the new number gets the prefix; the old one stays as passed in, for the
            // username comparison in initWidget and for resend requests.
            mNewMobile = YdNormalLoginUtil.getMobileNumberWithPrefix(mNewMobile);
        }

        initWidget(rootView);
        return rootView;
    }

    private void initWidget(View rootView) {
        mProgressBarLayout = rootView.findViewById(R.id.progressBar_layout);
        mCodeEdit = (EditText) rootView.findViewById(R.id.code);
        // Both watcher hooks recompute the finish button, so its look follows every edit of the
        // code.
        mCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                changeFinishButton();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changeFinishButton();
            }


        });
        // Focusing the code field highlights its row and resets the password row.
        mCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    YdNormalLoginUtil.changeUserInputBackground(userInputLayout, mCodeLayout);
                }
            }
        });
        mFinishBtn = (Button) rootView.findViewById(R.id.btnFinish);
        mFinishBtn.setOnClickListener(this);
        mResendCodeBtn = (TextView) rootView.findViewById(R.id.resendcode);
        // The resend button starts disabled and in its resend style, and the countdown timer from
        // YdNormalLoginUtil is handed this button.
        mResendCodeBtn.setEnabled(false);
        updateResendCodeBtn(false);
        mCountDownTimer = YdNormalLoginUtil.getCountDownTimer(mResendCodeBtn);
        // Seeds the label before the first tick: the waiting time divided by 1000 gives whole
        // seconds, so 60000 becomes "60".
        mResendCodeBtn.setText(getResources().getString(R.string.mobile_captcha_count_down_txt,
                Long.toString(YdNormalLoginUtil.RESEND_CODE_WAITING_TIME / 1000)));
        mResendCodeBtn.setOnClickListener(this);
        // The countdown starts at once, matching the text below that says a code has already been
        // sent.
        mCountDownTimer.start();
        mCodeLayout = rootView.findViewById(R.id.code_layout);
        mPassWordLayout = rootView.findViewById(R.id.password_layout);
        userInputLayout[0] = mCodeLayout;
        userInputLayout[1] = mPassWordLayout;
        // The password row appears only when the old number matches the account username. For
        // example, an old number equal to the username shows the row, and any other username hides
        // it.
        HipuAccount mHipuAccount = ApiServiceManager.get(AccountApiService.class).getAccount();
        mNeedShowPassWord = mOldMobile.equalsIgnoreCase(mHipuAccount.username) ? true : false;
        if (mNeedShowPassWord) {
            mPassWordLayout.setVisibility(View.VISIBLE);
        } else {
            mPassWordLayout.setVisibility(View.GONE);
        }
        mShowPwdImageView = (ImageView) rootView.findViewById(R.id.showPwd);
        mShowPwdImageView.setOnClickListener(this);
        mPasswordEdt = (EditText) rootView.findViewById(R.id.password);
        mPasswordEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    YdNormalLoginUtil.changeUserInputBackground(userInputLayout, mPassWordLayout);
                }
            }
        });
        mPasswordEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                changeFinishButton();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changeFinishButton();
            }


        });
        TextView weSentCodeToYou = (TextView) rootView.findViewById(R.id.wesentcodetoyou);
        weSentCodeToYou.setText(Html.fromHtml(getString(R.string.verify_code_been_sent_to)));
        TextView phoneNumberTextView = (TextView) rootView.findViewById(R.id.phonetextview);
        StringBuilder numberStringBuilder = new StringBuilder();
        // Splits the prefixed number after its first two characters, so 861234567 is shown as "+
        // 86 1234567"; the number must hold at least two characters.
        numberStringBuilder.append("+ ").append(mNewMobile.substring(0, 2));
        numberStringBuilder.append(" ").append(mNewMobile.substring(2, mNewMobile.length()));
        phoneNumberTextView.setText(numberStringBuilder.toString());
        // Final reset: progress is hidden, the keyboard is down, no row is highlighted, the code
        // field is unfocused and the finish button is set from the current fields.
        showProgress(false);
        hideSoftKeyboard();
        YdNormalLoginUtil.changeUserInputBackground(userInputLayout, null);
        YdNormalLoginUtil.clearEditTextFocus(mCodeLayout, mCodeEdit);
        changeFinishButton();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.showPwd) {
            onShowPwd();
        } else if (vId == R.id.btnFinish) {
            onConfirmInfo();
        } else if (vId == R.id.resendcode) {
            onReSendMobileCaptcha();
        }
    }

    private void onShowPwd() {
        // The selection is saved before the transformation method is swapped and restored after,
        // so toggling visibility keeps the caret and any selection in place.
        int start = mPasswordEdt.getSelectionStart();
        int end = mPasswordEdt.getSelectionEnd();
        mbShowPwd = !mbShowPwd;
        if (mbShowPwd) {
            // A null transformation shows plain text, and the icon switches to its highlighted
            // variant to match.
            mPasswordEdt.setTransformationMethod(null);
            mShowPwdImageView.setImageResource(R.drawable.register_display_icon_h);
        } else {
            mPasswordEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mShowPwdImageView.setImageResource(R.drawable.register_display_icon);
        }
        mPasswordEdt.setSelection(start, end);
    }

    /**
     * When a password is required, it goes through encryptCredits together with the lower-cased
     * new number and is sent with the four-argument overload. Otherwise the three-argument
     * overload is called with no password.
     */
    private void onConfirmInfo() {
        String code = mCodeEdit.getText().toString();
        String password = mPasswordEdt.getText().toString();
        if (mNeedShowPassWord) {
            String finalPassWord = EncryptUtil.encryptCredits(mNewMobile.toLowerCase(), password);
            mobileBindPresenter.bindMobileVerify(mNewMobile, code, finalPassWord, null);
        } else {
            mobileBindPresenter.bindMobileVerify(mNewMobile, code, null);
        }
    }

    private void showProgress(boolean show) {
        mProgressBarLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Requests a new code using the old number, new number, image captcha and confirm flag this
     * step was created with.
     */
    private void onReSendMobileCaptcha() {
        getMobileCaptchaPresenter.getMobileCaptcha(mOldMobile, mNewMobile, mImageCaptcha, mUserConfirm);
    }

    /**
     * Cancels the countdown so it stops ticking against the resend button, and drops the listener
     * so no result is delivered afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        if (mBindMobileListener != null) {
            mBindMobileListener = null;
        }
        showProgress(false);
    }


    /**
     * Needs a non-empty code, and a non-empty password too when one is required. For example, code
     * "1234" with an empty password enables the button only when mNeedShowPassWord is false.
     */
    private void changeFinishButton() {
        String code = mCodeEdit.getText().toString();
        String pernId = mPasswordEdt.getText().toString();
        boolean canEnable = false;
        if ((mNeedShowPassWord && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(pernId)) ||
                (!mNeedShowPassWord && !TextUtils.isEmpty(code))) {
            canEnable = true;
        }
        YdNormalLoginUtil.changeButtonBg(mFinishBtn, canEnable);
    }

    /**
     * true selects the send shape with lighter text, and false selects the resend shape with dark
     * text. This class only ever passes false.
     */
    private void updateResendCodeBtn(boolean hasSendCode) {
        if (hasSendCode) {
            mResendCodeBtn.setTextColor(Color.parseColor("#999999"));
            mResendCodeBtn.setBackgroundResource(R.drawable.send_identifying_code_button_shape);
        } else {
            mResendCodeBtn.setTextColor(Color.parseColor("#222222"));
            mResendCodeBtn.setBackgroundResource(R.drawable.resend_identifying_code_button_shape);
        }
    }

    private void hideSoftKeyboard() {
        YdUtil.hideKeyboard(mCodeEdit);
    }

    /**
     * Runs when a resend request begins: the button is disabled and labelled as in progress until
     * getMobileCaptchaFinish restarts the countdown.
     */
    @Override
    public void getMobileCaptchaStart() {
        mResendCodeBtn.setEnabled(false);
        mResendCodeBtn.setText("重新发送中");
        updateResendCodeBtn(false);
    }

    @Override
    public void getMobileCaptchaFinish(MobileCaptchaResponse response) {
        // The countdown restarts before the null check, so even a missing response puts the button
        // back into its waiting cycle. A present response has its code and message shown by the
        // shared helper.
        mCountDownTimer.start();
        if (response == null) {
            return;
        }
        int errorCode = response.getErrcode();
        String msg = response.getMessage();
        YdNormalLoginUtil.showResendCodeSuccessError(errorCode, msg);
    }

    @Override
    public void getMobileCaptchaBindOtherAccount(MobileCaptchaResponse response) {
        // Nothing is shown without a message. After the user confirms the dialog, the captcha is
        // requested again with the confirm flag forced to true.
        if (response == null || TextUtils.isEmpty(response.getMessage())) {
            return;
        }
        BindMobileUtils.showDefaultTipDialog(getContext(), response.getMessage(), new BindMobileUtils.OnConfirmBindMobile() {
            @Override
            public void onConfirmBindMobile() {
                if (getMobileCaptchaPresenter != null) {
                    getMobileCaptchaPresenter.getMobileCaptcha(mOldMobile, mNewMobile, mImageCaptcha, true);
                }
            }
        });
    }

    /**
     * Captcha request input problems are shown as a prompt.
     */
    @Override
    public void getMobileCaptchaInvalidInput(String hint) {
        CustomizedToastUtil.showPrompt(hint, false);
    }

    /**
     * Bind verify input problems are shown as a prompt.
     */
    @Override
    public void bindMobileInvalidInput(String hint) {
        CustomizedToastUtil.showPrompt(hint, false);
    }

    @Override
    public Context context() {
        return getContext();
    }

    /**
     * Submits report 3162, hides the keyboard and shows progress; bindMobileVerifyFinish hides the
     * progress again.
     */
    @Override
    public void bindMobileVerifyStart() {
        new Report.Builder(3162).submit();
        hideSoftKeyboard();
        showProgress(true);
    }

    /**
     * Progress is hidden first, so it clears even on a null response. Error code 0 counts as
     * success: a success toast is shown and the listener hears true. Any other code shows the
     * failure toast and the listener is not called.
     */
    @Override
    public void bindMobileVerifyFinish(MobileBindVerifyResponse response) {
        showProgress(false);
        if (response == null) {
            return;
        }
        int errorCode = response.getErrcode();
        boolean isSuccess = errorCode == 0;
        if (isSuccess) {
            BindMobileUtils.showBindMobileSuccessToast(response);
        } else {
            BindMobileUtils.showBindMobileFailedToast(response);
        }
        if (isSuccess) {
            if (mBindMobileListener != null) {
                mBindMobileListener.onBindMobileStep2Finish(true);
            }
        }
    }

    /**
     * Shows the failure toast for this error path; the listener is not notified.
     */
    @Override
    public void bindMobileVerify246Error(MobileBindVerifyResponse response) {
        BindMobileUtils.showBindMobileFailedToast(response);
    }

    /**
     * Told when this step completes; this class only ever passes true.
     */
    public interface OnBindMobileStep2FinishListener {
        void onBindMobileStep2Finish(boolean isSuccess);
    }
}
