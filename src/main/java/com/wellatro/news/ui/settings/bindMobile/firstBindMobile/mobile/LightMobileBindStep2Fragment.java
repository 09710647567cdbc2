/*
 * Second step of binding a mobile number: it shows the number the code was sent to, takes the SMS
 * code, allows a resend after a countdown and submits the code. The arguments written by create
 * are read in initDatas. Dagger then injects the captcha and bind presenters, whose modules take
 * the request position, and then the widgets are wired. Clicks call the presenters, which report
 * back through the MobileCaptchaView and MobileBindVerifyView methods here. Those methods update
 * the resend button, the error line, the loading dialog and the finish listener.
 */
package com.wellatro.news.ui.settings.bindMobile.firstBindMobile.mobile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.wellatro.news.ui.widgets.dialog.SimpleLoadingDialog;
import com.wellatro.news.util.YdUtil;
import com.wellatro.report.Report;

import javax.inject.Inject;

public class LightMobileBindStep2Fragment extends BaseFragment implements View.OnClickListener, MobileCaptChaContract.MobileCaptchaView, MobileBindVerifyContract.MobileBindVerifyView {
    /**
     * Held only in this field, not in the arguments; set by create and cleared in onDetach, and
     * checked for null before each use.
     */
    private OnBindMobileFinishListener mBindMobileListener;
    private String mMobileNumber;
    private String mImageCaptcha;
    /**
     * Sent with each resend from the button; the other-account dialog sends true instead of this
     * value.
     */
    private boolean mUserConfirm;
    private EditText mMobileCaptchaEdit;
    private TextView mGetMobileCaptchaBtn;
    private CountDownTimer mCountDownTimer;
    private SimpleLoadingDialog mLoadingDialog;
    private TextView mErrorDescribe;
    @Inject
    MobileCaptChaContract.IMobileCaptchaPresenter mobileCaptchaPresenter;
    @Inject
    MobileBindVerifyContract.IMobileBindVerifyPresenter mobileBindPresenter;
    private ViewGroup mMobileCaptchaLayout;
    /**
     * One-slot array holding the captcha layout, passed to changeUserInputBackground together with
     * the focused layout.
     */
    private final View[] userInputLayout = new View[1];
    private View mClearMobileCaptcha;
    /**
     * Taken from the "startbindfrom" argument and passed to both presenter modules and to both
     * reports.
     */
    private String requestPosition;

    public void setOnBindMobileFinishListener(OnBindMobileFinishListener bindMobileFinishListener) {
        mBindMobileListener = bindMobileFinishListener;
    }

    public static LightMobileBindStep2Fragment create(BindMobileInfo bindMobileInfo, OnBindMobileFinishListener bindMobileFinishListener, String requestPosition) {
        LightMobileBindStep2Fragment fragment = new LightMobileBindStep2Fragment();
        Bundle bundle = new Bundle();
        // When bindMobileInfo is null the bundle stays empty, so requestPosition is not stored
        // either and initDatas later reads it as null.
        if (bindMobileInfo != null) {
            bundle.putString("mobile_number", bindMobileInfo.getMobileNumber());
            bundle.putString("image_captcha", bindMobileInfo.getImageCaptcha());
            bundle.putBoolean("user_confirm", bindMobileInfo.isUserConfirm());
            bundle.putString("startbindfrom", requestPosition);
        }
        fragment.setArguments(bundle);
        fragment.setOnBindMobileFinishListener(bindMobileFinishListener);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        return inflater.inflate(R.layout.light_mobile_bind_step2, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before injection, because the modules below receive requestPosition, which
        // stays null until initDatas reads it.
        initDatas();
        DaggerMobileCaptchaAndBindComponent.builder()
                .mobileCaptchaModule(new MobileCaptchaModule(this, requestPosition))
                .mobileBindVertifyModule(new MobileBindVertifyModule(this, requestPosition))
                .build()
                .inject(this);
        initWidgets(view);
    }

    private void initDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mUserConfirm = bundle.getBoolean("user_confirm");
            mMobileNumber = bundle.getString("mobile_number");
            mImageCaptcha = bundle.getString("image_captcha");
            // The stored number is replaced by its prefixed form, which the display, the resend
            // and the bind requests all use.
            mMobileNumber = YdNormalLoginUtil.getMobileNumberWithPrefix(mMobileNumber);
            requestPosition = bundle.getString("startbindfrom");
        }
        // Submitted on every view creation, with the request position as an extra parameter.
        new Report.Builder(3001)
                .page(150)
                .extraParams("startbindfrom", requestPosition)
                .submit();
    }

    private void initWidgets(View rootView) {
        rootView.findViewById(R.id.ImageClose).setOnClickListener(this);

        TextView weSentCodeToYou = rootView.findViewById(R.id.wesentcodetoyou);
        weSentCodeToYou.setText(Html.fromHtml(getString(R.string.verify_code_been_sent_to)));

        // The first two digits are the country prefix
        TextView phonetextview = rootView.findViewById(R.id.phonetextview);
        // Splits after the second character, so "4412345" shows as "+ 44 12345"; mMobileNumber
        // must be non-null and at least two characters long.
        phonetextview.setText("+ " + mMobileNumber.substring(0, 2) + " " + mMobileNumber.substring(2, mMobileNumber.length()));

        mMobileCaptchaLayout = rootView.findViewById(R.id.captcha_layout);
        userInputLayout[0] = mMobileCaptchaLayout;
        mMobileCaptchaEdit = rootView.findViewById(R.id.captcha_edit);

        mGetMobileCaptchaBtn = rootView.findViewById(R.id.getCaptchaTextView);
        // The button starts disabled, showing the wait in seconds: a RESEND_CODE_WAITING_TIME of
        // 60000 ms would show 60.
        mGetMobileCaptchaBtn.setEnabled(false);
        mGetMobileCaptchaBtn.setText(getResources().getString(R.string.mobile_captcha_count_down_txt, Long.toString(YdNormalLoginUtil.RESEND_CODE_WAITING_TIME / 1000)));
        mGetMobileCaptchaBtn.setOnClickListener(this);
        // The timer comes from YdNormalLoginUtil bound to this button and is started at once;
        // getMobileCaptchaFinish restarts it after each resend.
        mCountDownTimer = YdNormalLoginUtil.getCountDownTimer(mGetMobileCaptchaBtn);
        mCountDownTimer.start();

        rootView.findViewById(R.id.bind_mobile).setOnClickListener(this);
        mErrorDescribe = rootView.findViewById(R.id.errorDescribe);
        // INVISIBLE rather than GONE, so the error line keeps its space and the layout does not
        // shift when a hint appears.
        mErrorDescribe.setVisibility(View.INVISIBLE);

        mClearMobileCaptcha = rootView.findViewById(R.id.clear_captcha);
        mClearMobileCaptcha.setOnClickListener(this);

        initUI();
    }

    private void initUI() {
        // Sets the clear button for the text already present before any edit happens.
        YdNormalLoginUtil.updateClearButton(mMobileCaptchaEdit.getText().length(), mClearMobileCaptcha);
        mMobileCaptchaEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Here s still holds the text before the change; afterTextChanged then updates the
                // button with the new length.
                YdNormalLoginUtil.updateClearButton(s.length(), mClearMobileCaptcha);
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                YdNormalLoginUtil.updateClearButton(editable.length(), mClearMobileCaptcha);
            }
        });

        mMobileCaptchaEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Only gaining focus changes the background; losing focus leaves it as it is.
                    YdNormalLoginUtil.changeUserInputBackground(userInputLayout, mMobileCaptchaLayout);
                }
            }
        });
    }

    private void showLoadingDialog() {
        // Dismisses any open dialog first, so at most one loading dialog is held in
        // mLoadingDialog.
        dismissLoadingDialog();
        mLoadingDialog = new SimpleLoadingDialog(getActivity(), R.style.SimpleLoadingDialog);
        mLoadingDialog.show();
    }

    private void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    private void hideSoftKeyboard() {
        View view = ((Activity) getContext()).getWindow().peekDecorView();
        YdUtil.hideKeyboard(view);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ImageClose) {
            onClose();
        } else if (id == R.id.getCaptchaTextView) {
            getMobileCaptcha();
        } else if (id == R.id.bind_mobile) {
            binMobile();
        } else if (id == R.id.clear_captcha) {
            clearCaptcha();
        }
    }

    private void clearCaptcha() {
        // Setting null empties the field, which fires afterTextChanged and updates the clear
        // button for length zero.
        mMobileCaptchaEdit.setText(null);
    }

    private void onClose() {
        if (mBindMobileListener != null) {
            // A listener, when present, takes over closing and is told the bind did not finish;
            // the activity is finished only without a listener.
            mBindMobileListener.onBindMobileFinish(false);
        } else {
            if (getActivity() != null) {
                getActivity().finish();
                // Applied right after finish so the closing screen slides out to the right.
                getActivity().overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
            }
        }
    }

    private void getMobileCaptcha() {
        if (mobileCaptchaPresenter != null) {
            // Uses the confirmation flag from the arguments; a null presenter means injection has
            // not run, and the click does nothing.
            mobileCaptchaPresenter.getMobileCaptcha(mMobileNumber, mImageCaptcha, mUserConfirm);
        }
    }

    private void binMobile() {
        String mobileCaptcha = mMobileCaptchaEdit.getText().toString();
        if (mobileBindPresenter != null) {
            // The typed code is passed as it stands, even when empty; the third argument is null.
            mobileBindPresenter.bindMobileVerify(mMobileNumber, mobileCaptcha, null);
        }
    }

    @Override
    public void getMobileCaptchaStart() {
        // Disabled while the request runs, so a second tap cannot send another resend.
        mGetMobileCaptchaBtn.setEnabled(false);
        mGetMobileCaptchaBtn.setText("重新发送中");
    }

    @Override
    public void getMobileCaptchaFinish(MobileCaptchaResponse mobileCaptchaResponse) {
        // Restarted before the null check, so the countdown runs again even when no response
        // arrives.
        mCountDownTimer.start();
        if (mobileCaptchaResponse == null) {
            return;
        }

        // An errcode of 0 counts as success; any other value shows the server message in the error
        // line.
        boolean success = mobileCaptchaResponse.getErrcode() == 0;
        if (success) {
            YdNormalLoginUtil.showResendCodeSuccessError(mobileCaptchaResponse.getErrcode(), mobileCaptchaResponse.getMessage());
        } else {
            showErrorHint(mobileCaptchaResponse.getMessage());
        }
    }

    @Override
    public void getMobileCaptchaBindOtherAccount(MobileCaptchaResponse mobileCaptchaResponse) {
        if (mobileCaptchaResponse == null) {
            return;
        }
        if (TextUtils.isEmpty(mobileCaptchaResponse.getMessage())) {
            return;
        }
        // Runs only when the response has a non-empty message; confirming the dialog repeats the
        // request with userConfirm forced to true.
        BindMobileUtils.showDefaultTipDialog(getContext(), mobileCaptchaResponse.getMessage(), new BindMobileUtils.OnConfirmBindMobile() {
            @Override
            public void onConfirmBindMobile() {
                if (mobileCaptchaPresenter != null) {
                    mobileCaptchaPresenter.getMobileCaptcha(mMobileNumber, mImageCaptcha, true);
                }
            }
        });
    }

    @Override
    public void getMobileCaptchaInvalidInput(String remindInfo) {
        showErrorHint(remindInfo);
    }

    @Override
    public void bindMobileInvalidInput(String remindInfo) {
        showErrorHint(remindInfo);
    }

    @Override
    public Context context() {
        // Gives the presenters the fragment's current context, which is null while the fragment is
        // detached.
        return getContext();
    }

    @Override
    public void bindMobileVerifyStart() {
        showLoadingDialog();

        // Reported each time a bind attempt starts, next to the loading dialog.
        new Report.Builder(3162)
                .page(150)
                .extraParams("startbindfrom", requestPosition)
                .submit();
    }

    @Override
    public void bindMobileVerifyFinish(MobileBindVerifyResponse mobileBindVerifyResponse) {
        // The dialog is dismissed before the null check, so a null response still clears it.
        dismissLoadingDialog();
        if (mobileBindVerifyResponse == null) {
            return;
        }
        boolean success = mobileBindVerifyResponse.getErrcode() == 0;
        if (success) {
            BindMobileUtils.showBindMobileSuccessToast(mobileBindVerifyResponse);
        } else {
            showErrorHint(mobileBindVerifyResponse.getMessage());
        }
        // Only a successful bind notifies the listener; a failure leaves the page open with the
        // hint shown.
        if (success && mBindMobileListener != null) {
            mBindMobileListener.onBindMobileFinish(true);
        }

    }

    @Override
    public void bindMobileVerify246Error(MobileBindVerifyResponse mobileBindVerifyResponse) {
        // Shows the failure toast from the response without touching the error line or the loading
        // dialog.
        BindMobileUtils.showBindMobileFailedToast(mobileBindVerifyResponse);
    }

    private void showErrorHint(String errorHint) {
        if (TextUtils.isEmpty(errorHint)) {
            // An empty or null hint hides the line again instead of showing blank text.
            mErrorDescribe.setVisibility(View.INVISIBLE);
        } else {
            mErrorDescribe.setVisibility(View.VISIBLE);
            mErrorDescribe.setText(errorHint);
        }
    }

    @Override
    public void onDestroyView() {
        if (mCountDownTimer != null) {
            // Cancelled here so the timer does not keep updating the resend button after the view
            // is destroyed.
            mCountDownTimer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so callbacks that arrive later cannot reach the host through this
        // fragment.
        mBindMobileListener = null;
    }
}
