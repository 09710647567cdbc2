/*
 * Runs the first step of a password reset: it collects a mobile number, validates it and asks the
 * account API to send a verification code. The field is prefilled from the KEY_MOBILE argument,
 * and a text watcher restyles the next button as the input becomes valid or invalid. Pressing next
 * validates the input, submits report events, shows progress and calls sendCodeWhenResetPassword
 * with results delivered on the main thread with default retry. Success and failure are both
 * reported. If the fragment is still attached, progress is then hidden and a prompt shown, and a
 * success also hands the number to the host through OnGetUserMobile. onAttach requires the host
 * activity to implement that interface, and onDetach resets mCallback to sDummy.
 */
package com.wellatro.news.ui.settings;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.wellatro.account.R;
import com.wellatro.account.api.AccountApi;
import com.wellatro.account.api.request.SendCodeWhenResetPasswordRequest;
import com.wellatro.apidatasource.api.EmptyBean;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.exception.NetworkExceptionHelper;
import com.wellatro.network.listener.ApiListenerWrapper;
import com.wellatro.news.api.account.YdNormalLoginUtil;
import com.wellatro.news.common.CommonModule;
import com.wellatro.news.ui.BaseFragment;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.YdUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

/**
 * Reset password: get the mobile phone number.
 */
public class MobileResetPasswdStep1Fragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = MobileResetPasswdStep1Fragment.class.getSimpleName();
    public static String KEY_MOBILE = "m";
    private String mMobile;
    private EditText mNumberEdit;
    private View mMobileLayout;
    private Button mNextBtn;
    private View mProgressBarLayout;

    /**
     * mCallback is the no-op sDummy before attach and again after detach. The code compares it
     * with sDummy by identity to skip UI work while detached.
     */
    private MobileResetPasswdStep1Fragment.OnGetUserMobile mCallback = sDummy;
    private static final MobileResetPasswdStep1Fragment.OnGetUserMobile sDummy = new MobileResetPasswdStep1Fragment.OnGetUserMobile() {
        @Override
        public void onGetUserMobile(boolean success, String mobile) {
        }
    };

    /**
     * This is a one-element array because changeUserInputBackground takes a group of input
     * layouts.
     */
    private final View userInputLayout[] = new View[1];

    public interface OnGetUserMobile {
        void onGetUserMobile(boolean success, String mobile);
    }

    public MobileResetPasswdStep1Fragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mobile_reset_password_get_number,
                container, false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // getArguments may be null when the fragment is created without arguments, and then
            // mMobile stays unset.
            mMobile = bundle.getString(KEY_MOBILE);
        }
        mNumberEdit = (EditText) rootView.findViewById(R.id.mobile);
        if (!TextUtils.isEmpty(mMobile)) {
            mNumberEdit.setText(mMobile);
        }
        mMobileLayout = rootView.findViewById(R.id.mobile_layout);
        userInputLayout[0] = mMobileLayout;
        YdNormalLoginUtil.changeUserInputBackground(userInputLayout, null);
        YdNormalLoginUtil.clearEditTextFocus(mMobileLayout, mNumberEdit);
        // Hides any keyboard left open when the screen is first built.
        hideSoftKeyboard();

        mProgressBarLayout = rootView.findViewById(R.id.progressBar_layout);
        showProgress(false);
        mNextBtn = (Button) rootView.findViewById(R.id.btnNext);
        mNextBtn.setOnClickListener(this);

        //监听输入
        mNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Both before and after callbacks restyle the button. beforeTextChanged still sees
                // the old text, and afterTextChanged sees the edited text.
                changeNextButton();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changeNextButton();
            }
        });
        mNumberEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    YdNormalLoginUtil.changeUserInputBackground(userInputLayout, mMobileLayout);
                }
            }
        });
        // Styles the button for a prefilled number before any typing.
        changeNextButton();

        return rootView;
    }

    private void changeNextButton(){
        String mobileNumber = mNumberEdit.getText().toString();
        // Only the background changes and the button stays clickable, so readUserInput checks the
        // number again on click.
        if(YdNormalLoginUtil.isPhoneNumberValid(mobileNumber)){
            YdNormalLoginUtil.changeButtonBg(mNextBtn, true);
        }else{
            YdNormalLoginUtil.changeButtonBg(mNextBtn, false);
        }
    }

    @Override
    public void onClick(View v) {
        int btnId = v.getId();
        if (btnId == R.id.btnNext) {
            nextStep();
        }
    }

    private void nextStep() {
        // Invalid input stops here with a prompt. readUserInput also sets mMobile, which the
        // request below uses.
        if (!readUserInput()) {
            return;
        }
        ReportProxy.logEvent(getActivity(), "sendVerifyCode", TAG);
        Report.Builder builder = new Report.Builder(3078);
        builder.submit();

        // Passing false shows the progress layout while the request is in flight.
        updateFragmentUI(false);
        hideSoftKeyboard();
        ApiGenerator.createApi(AccountApi.class)
                .sendCodeWhenResetPassword(new SendCodeWhenResetPasswordRequest(mMobile), !CommonModule.isDebugBuild())
                .compose(ApiDispatcher.applyObserveOnMainThreadWithDefaultRetry(this))
                .subscribe(new ApiListenerWrapper<EmptyBean>() {

                    @Override
                    public void onSuccess(EmptyBean emptyBean) {
                        ContentValues params = new ContentValues();
                        params.put("result", "0");
                        params.put("code", "0");
                        ReportProxy.logEvent(getActivity(), "sendVerifyCodeResult", TAG, params);
                        Report.Builder builder = new Report.Builder(3079)
                                .actionStatus(1).actionId("0");
                        builder.submit();
                        // Reporting runs even after detach. Only the UI update and host callback
                        // are skipped.
                        if (mCallback == sDummy) {
                            return;
                        }
                        // Hides progress before handing the prefixed number to the host.
                        updateFragmentUI(true);
                        mCallback.onGetUserMobile(true, mMobile);
                        YdNormalLoginUtil.showResendCodeSuccessError(0, "");

                    }

                    @Override
                    public void onFail(Throwable e) {
                        // The extracted error code goes both into the report and into the prompt
                        // shown to the user.
                        int errorCode = NetworkExceptionHelper.getErrorCode(e);
                        ContentValues params = new ContentValues();
                        params.put("result", "-1");
                        params.put("reason", Integer.toString(errorCode));
                        ReportProxy.logEvent(getActivity(), "sendVerifyCodeResult", TAG, params);
                        Report.Builder builder = new Report.Builder(3079)
                                .actionStatus(3).actionId(Integer.toString(errorCode));
                        builder.submit();
                        if (mCallback == sDummy) {
                            return;
                        }
                        updateFragmentUI(true);
                        YdNormalLoginUtil.showResendCodeSuccessError(errorCode, e.getMessage());
                    }
                });
    }

    private boolean readUserInput() {
        String number = mNumberEdit.getText().toString();
        // The checks run in order: empty, then length, then format. For example, a 10-digit entry
        // fails with the length message before any format check.
        if (TextUtils.isEmpty(number)) {
            CustomizedToastUtil.showPrompt(getResources().getString(R.string.mobile_is_empty), false);
            return false;
        } else {
            if (number.length() != 11) {
                CustomizedToastUtil.showPrompt(getResources().getString(R.string.mobile_length_wrong), false);
                return false;
            } else {
                //mobile phone number format check
                if (!YdNormalLoginUtil.isPhoneNumberValid(number)) {
                    CustomizedToastUtil.showPrompt(getResources().getString(R.string.mobile_wrong), false);
                    return false;
                }
            }
        }

        // An 11-digit input becomes a 13-character string with "86" in front. The request and the
        // host callback both receive this prefixed value, not the raw input.
        mMobile = "86" + number;
        return true;
    }

    private void showSendCodeFailure(int errorCode) {
        //Show error message
        if (mCallback == sDummy) {
            return;
        }

        // Codes 3, 23 and 37 each get their own message, and every other code gets the generic
        // reset-failed prompt.
        switch (errorCode) {
            case 3:
                CustomizedToastUtil.showPrompt(R.string.network_error, false);
                break;
            case 23:
                CustomizedToastUtil.showPrompt(getString(R.string.error_mobile_code_generate_failed), false);
                break;
            case 37:
                CustomizedToastUtil.showPrompt(getString(R.string.error_user_not_found), false);
                break;
            default:
                CustomizedToastUtil.showPrompt(getString(R.string.error_password_reset_failed), false);
                break;
        }
    }


    private void updateFragmentUI(boolean enabled) {
        // Skips UI changes while detached. Passing false shows progress and passing true hides it.
        if (mCallback == sDummy) {
            return;
        }
        showProgress(!enabled);
    }

    private void showProgress(boolean show) {
        (show ? mProgressBarLayout : mProgressBarLayout)
                .setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that doesn't implement OnGetUserMobile fails at attach time with a message
            // naming the activity.
            mCallback = (OnGetUserMobile) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement OnGetUserMobile");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Network callbacks that arrive after this point see sDummy and only report.
        mCallback = sDummy;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideSoftKeyboard();
    }

    private void hideSoftKeyboard(){
        // The context is cast to Activity. peekDecorView returns the window's decor view only if
        // one has already been created.
        View view = ((Activity)this.getContext()).getWindow().peekDecorView();
        YdUtil.hideKeyboard(view);
    }

}
