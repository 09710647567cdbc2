/*
 * Second step of binding a mobile number: the user enters the SMS code sent to the number and
 * submits it for verification. create packs the number, image captcha and confirm flag into
 * arguments, and onCreateView reads them back, adds a prefix to the number, injects the two
 * presenters through Dagger, then builds the widgets. Clicks go to the captcha presenter (resend)
 * or the bind presenter (finish), and both report back through the view callbacks at the bottom. A
 * count-down timer, started at setup and again after every resend, governs the resend button.
 * onDestroy cancels the timer and destroys both presenters.
 */
package com.wellatro.news.ui.settings.bindMobile.firstBindMobile.mobile;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.wellatro.account.R;
import com.wellatro.news.api.account.YdNormalLoginUtil;
import com.wellatro.news.ui.BaseFragment;
import com.wellatro.news.ui.settings.bindMobile.Bean.BindMobileInfo;
import com.wellatro.news.ui.settings.bindMobile.Bean.MobileBindVerifyResponse;
import com.wellatro.news.ui.settings.bindMobile.Bean.MobileCaptchaResponse;
import com.wellatro.news.ui.settings.bindMobile.BindMobileUtils;
import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.OnBindMobileFinishListener;
import com.wellatro.news.ui.settings.bindMobile.module.DaggerMobileCaptchaAndBindComponent;
import com.wellatro.news.ui.settings.bindMobile.module.MobileBindVertifyModule;
import com.wellatro.news.ui.settings.bindMobile.module.MobileCaptchaModule;
import com.wellatro.news.ui.settings.bindMobile.presenter.MobileBindVerifyContract;
import com.wellatro.news.ui.settings.bindMobile.presenter.MobileCaptChaContract;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.YdUtil;
import com.wellatro.report.Report;

import javax.inject.Inject;

public class MobileBindStep2Fragment extends BaseFragment implements View.OnClickListener,
        MobileCaptChaContract.MobileCaptchaView, MobileBindVerifyContract.MobileBindVerifyView {
    private static final String TAG = MobileBindStep2Fragment.class.getSimpleName();
    private static final String MOBILE_NUMBER = "mobile_number";
    private static final String IMAGE_CAPTCHA = "image_captcha";
    private static final String USER_CONFIRM = "user_confirm";
    @Inject
    MobileCaptChaContract.IMobileCaptchaPresenter getMobileCaptchaPresenter;
    @Inject
    MobileBindVerifyContract.IMobileBindVerifyPresenter mobileBindPresenter;
    private String mMobileNumber;
    private String mImageCaptcha;
    private boolean userConfirm;
    private EditText mCodeEdit;
    private TextView mResendCodeBtn;
    private Button mFinishBtn;
    private View mCodeLayout;
    /**
     * One-slot array holding the code input layout, passed to changeUserInputBackground as the set
     * of input areas whose background it switches.
     */
    private final View[] userInputLayout = new View[1];
    private View mProgressBarLayout;
    private OnBindMobileFinishListener mBindMobileListener;
    private CountDownTimer mCountDownTimer;

    /**
     * The listener is told only of a successful bind, and it is dropped in onDestroy.
     */
    public void setOnRegisterInfoListener(OnBindMobileFinishListener listener) {
        mBindMobileListener = listener;
    }

    /**
     * A null info still sets an empty Bundle, so onCreateView finds arguments but reads a null
     * number and a false confirm flag.
     */
    public static MobileBindStep2Fragment create(BindMobileInfo info) {
        MobileBindStep2Fragment fragment = new MobileBindStep2Fragment();
        Bundle bundle = new Bundle();
        if (info != null) {
            bundle.putString(MOBILE_NUMBER, info.getMobileNumber());
            bundle.putString(IMAGE_CAPTCHA, info.getImageCaptcha());
            bundle.putBoolean(USER_CONFIRM, info.isUserConfirm());
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mobile_bind_step2, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mMobileNumber = bundle.getString(MOBILE_NUMBER);
            mImageCaptcha = bundle.getString(IMAGE_CAPTCHA);
            userConfirm = bundle.getBoolean(USER_CONFIRM);
            // The prefixed form is the one sent to both presenters and shown on screen, so the
            // fields must be read before initWidget runs.
            mMobileNumber = YdNormalLoginUtil.getMobileNumberWithPrefix(mMobileNumber);
        }
        // Injection must run before any click or callback, because both presenter fields stay null
        // until inject returns; the click handlers skip their work while they are null.
        DaggerMobileCaptchaAndBindComponent.builder()
                .mobileCaptchaModule(new MobileCaptchaModule(this, null))
                .mobileBindVertifyModule(new MobileBindVertifyModule(this, null))
                .build().inject(this);

        initWidget(rootView);
        return rootView;
    }

    private void initWidget(View rootView) {
        mProgressBarLayout = rootView.findViewById(R.id.progressBar_layout);
        mCodeEdit = (EditText) rootView.findViewById(R.id.code);
        mCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs with the old text, and afterTextChanged runs again with the new text, so
                // the button state ends up matching the current input.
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
        mCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // mCodeLayout is read when focus arrives, so assigning it later in this method
                    // is still in time.
                    YdNormalLoginUtil.changeUserInputBackground(userInputLayout, mCodeLayout);
                }
            }
        });

        mFinishBtn = (Button) rootView.findViewById(R.id.btnFinish);
        mFinishBtn.setOnClickListener(this);
        mResendCodeBtn = (TextView) rootView.findViewById(R.id.resendcode);
        // The resend button starts disabled and the count-down starts at once, with its label set
        // to the wait in whole seconds; for example a 60000 ms wait shows "60".
        mResendCodeBtn.setEnabled(false);
        updateResendCodeBtn(false);

        mCountDownTimer = YdNormalLoginUtil.getCountDownTimer(mResendCodeBtn);
        mResendCodeBtn.setText(getResources().getString(
                R.string.mobile_captcha_count_down_txt,
                Long.toString(YdNormalLoginUtil.RESEND_CODE_WAITING_TIME / 1000L)));
        mResendCodeBtn.setOnClickListener(this);
        mCountDownTimer.start();

        mCodeLayout = rootView.findViewById(R.id.code_layout);
        // Fills the slot the focus listener and the background reset below depend on.
        userInputLayout[0] = mCodeLayout;

        TextView weSentCodeToYou = (TextView) rootView.findViewById(R.id.wesentcodetoyou);
        weSentCodeToYou.setText(Html.fromHtml(getString(R.string.verify_code_been_sent_to)));
        TextView phoneTextView = (TextView) rootView.findViewById(R.id.phonetextview);
        // Needs a number of at least two characters, because the first two are split off after a
        // plus sign; for example "1234567" is shown as "+ 12 34567".
        String phoneNumber = "+ " + mMobileNumber.substring(0, 2) + " " + mMobileNumber.substring(2, mMobileNumber.length());
        phoneTextView.setText(phoneNumber);

        showProgress(false);
        hideSoftKeyboard();
        // Passing null as the focused layout resets every input background, and clearing focus
        // afterwards keeps the focus listener from marking it active again.
        YdNormalLoginUtil.changeUserInputBackground(userInputLayout, null);
        YdNormalLoginUtil.clearEditTextFocus(mCodeLayout, mCodeEdit);
        // With the field still empty this shows the finish button as inactive.
        changeFinishButton();
    }

    private void showProgress(boolean show) {
        mProgressBarLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void changeFinishButton() {
        String code = mCodeEdit.getText().toString();
        // The button look only follows whether any code is typed; it is not disabled, so a click
        // with an empty code still reaches the presenter.
        YdNormalLoginUtil.changeButtonBg(mFinishBtn, !TextUtils.isEmpty(code));
    }

    private void updateResendCodeBtn(boolean hasSendCode) {
        // True gives the grey text with the sending shape, false the dark text with the resend
        // shape.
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

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.resendcode) {
            onGetMobileCaptcha();

        } else if (id == R.id.btnFinish) {
            onConfirmInfo();
        }
    }

    private void onGetMobileCaptcha() {
        if (getMobileCaptchaPresenter != null) {
            // Sends the original confirm flag; only the dialog path in
            // getMobileCaptchaBindOtherAccount forces it to true.
            getMobileCaptchaPresenter.getMobileCaptcha(mMobileNumber, mImageCaptcha, userConfirm);
        }
    }

    private void onConfirmInfo() {
        // The vcode comes from the host activity when it is a MobileBindActivity, otherwise null
        // is passed on.
        String vcode = null;
        if (getActivity() instanceof MobileBindActivity) {
            vcode = ((MobileBindActivity) getActivity()).mVcode;
        }
        String mobileCaptcha = mCodeEdit.getText().toString();
        if (mobileBindPresenter != null) {
            mobileBindPresenter.bindMobileVerify(mMobileNumber, mobileCaptcha, vcode);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling and clearing the timer keeps its ticks from updating the button after
        // destruction.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        if (mBindMobileListener != null) {
            mBindMobileListener = null;
        }
        showProgress(false);
        if (getMobileCaptchaPresenter != null) {
            getMobileCaptchaPresenter.destroy();
        }
        if (mobileBindPresenter != null) {
            mobileBindPresenter.destroy();
        }
    }

    @Override
    public void getMobileCaptchaStart() {
        mResendCodeBtn.setEnabled(false);
        // Shows a fixed in-progress label and disables the button until the timer restarts in
        // getMobileCaptchaFinish.
        mResendCodeBtn.setText("重新发送中");
        updateResendCodeBtn(false);
    }

    @Override
    public void getMobileCaptchaFinish(MobileCaptchaResponse response) {
        // The timer restarts before the null check, so a null response still starts the wait
        // before the next resend.
        mCountDownTimer.start();
        if (response == null) return;

        YdNormalLoginUtil.showResendCodeSuccessError(response.getErrcode(), response.getMessage());
    }

    @Override
    public void getMobileCaptchaBindOtherAccount(MobileCaptchaResponse response) {
        if (response != null) {
            // With no message there is no dialog and the request is not retried.
            if (TextUtils.isEmpty(response.getMessage())) return;

            BindMobileUtils.showDefaultTipDialog(getContext(), response.getMessage(), new BindMobileUtils.OnConfirmBindMobile() {
                @Override
                public void onConfirmBindMobile() {
                    if (getMobileCaptchaPresenter != null) {
                        // After the user confirms the dialog, the captcha is requested again with
                        // the confirm flag set to true.
                        getMobileCaptchaPresenter.getMobileCaptcha(mMobileNumber, mImageCaptcha, true);
                    }
                }
            });
        }
    }

    @Override
    public void getMobileCaptchaInvalidInput(String hint) {
        CustomizedToastUtil.showPrompt(hint, false);

    }

    @Override
    public void bindMobileInvalidInput(String hint) {
        CustomizedToastUtil.showPrompt(hint, false);

    }

    @Override
    public Context context() {
        return getContext();
    }

    @Override
    public void bindMobileVerifyStart() {
        new Report.Builder(3162)
                .submit();
        hideSoftKeyboard();
        // The progress layout stays visible until bindMobileVerifyFinish hides it.
        showProgress(true);
    }

    @Override
    public void bindMobileVerifyFinish(MobileBindVerifyResponse response) {
        boolean success = false;
        showProgress(false);
        // Progress is hidden first, so a null response ends the spinner but shows no toast and
        // leaves the listener untouched.
        if (response == null) return;
        // Only an error code of 0 counts as success; any other code shows the failure toast.
        success = response.getErrcode() == 0;
        if (success) {
            BindMobileUtils.showBindMobileSuccessToast(response);
        } else {
            BindMobileUtils.showBindMobileFailedToast(response);
        }
        // The finish listener is told only on success, so the user stays on this step after a
        // failure to retry.
        if (success && mBindMobileListener != null) {
            mBindMobileListener.onBindMobileFinish(true);
        }
    }

    @Override
    public void bindMobileVerify246Error(MobileBindVerifyResponse response) {
        // Shows only the failure toast; progress is not hidden here.
        BindMobileUtils.showBindMobileFailedToast(response);
    }
}
