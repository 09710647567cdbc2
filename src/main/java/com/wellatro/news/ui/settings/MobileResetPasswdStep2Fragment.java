/*
 * Runs the second step of a phone-based password reset, where the user types the verification code
 * sent to the number from step one plus a new password, may request a new code once a countdown
 * ends, and submits. onCreateView reads the number from the arguments, wires the views and starts
 * the countdown, and onClick sends each of the three buttons to its handler. Submitting validates
 * the input, shows the progress layout and builds the encrypted request on a logic thread before
 * calling the reset API. A successful reset is reported to the host activity through
 * OnChangePasswordListener. mCallback also serves as an attachment flag: it is set in onAttach and
 * swapped for the no-op sDummy in onDetach, and the async callbacks check it before touching
 * views.
 */
package com.wellatro.news.ui.settings;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.account.R;
import com.wellatro.account.api.AccountApi;
import com.wellatro.account.api.request.ChangePasswordRequest;
import com.wellatro.account.api.request.SendCodeWhenResetPasswordRequest;
import com.wellatro.apidatasource.api.EmptyBean;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.exception.NetworkExceptionHelper;
import com.wellatro.network.listener.ApiListenerWrapper;
import com.wellatro.news.api.account.YdNormalLoginUtil;
import com.wellatro.news.common.CommonModule;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.BaseFragment;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.EncryptUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

/**
 * 忘记密码第二步，通过手机验证码重置密码。
 */

public class MobileResetPasswdStep2Fragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = MobileResetPasswdStep2Fragment.class.getSimpleName();
    /**
     * Argument key for the phone number; it must be present with at least two characters, because
     * onCreateView splits the number without a null or length check.
     */
    public static String KEY_MOBILE = "m";
    /** Callbacks */
    public interface OnChangePasswordListener {
        /** Called when password was changed */
        public void onChangePassword(boolean succ, String userName);
    }

    /**
     * No-op listener kept while the fragment is detached, so callers never need a null check and
     * can compare against it to tell whether the fragment is still attached.
     */
    private static final OnChangePasswordListener sDummy = new OnChangePasswordListener() {
        @Override
        public void onChangePassword(boolean succ, String userName) {
        }
    };

    /**
     * Holds the host activity from onAttach until onDetach, and sDummy at all other times.
     */
    private OnChangePasswordListener mCallback = sDummy;

    /** maintain the status of UI elements */
    private boolean mbShowPwd;
    private String mMobile;
    /**
     * Filled by readUserInput from the code field and read later on the logic thread by
     * attemptChangePassWord.
     */
    private String mCode;
    /**
     * The new password taken by readUserInput; it feeds both the encrypted credential and the
     * login sign in the reset request.
     */
    private String mNewPassword;
    private View mProgressBarLayout;
    private EditText mCodeEdit;
    private EditText mPasswordEdit;
    private Button mResendCodeBtn;
    private ImageView mShowPwdImageView;
    private Button mDoneBtn;
    private CountDownTimer mCountDownTimer;
    private View mCodeLayout;
    private View mPasswordLayout;

    /**
     * Both input containers, code first and password second, handed together to
     * changeUserInputBackground so the focused one can be styled against the other.
     */
    private final View[] userInputLayout = new View[2];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mobile_reset_password_change, container, false);
        Bundle b = getArguments();
        // Without arguments mMobile stays null, and the phone label below would then throw.
        if (b != null) {
            mMobile = b.getString(KEY_MOBILE);
        }
        mCodeEdit = (EditText) rootView.findViewById(R.id.code);
        mPasswordEdit = (EditText) rootView.findViewById(R.id.password);
        mCodeLayout = rootView.findViewById(R.id.code_layout);
        mPasswordLayout = rootView.findViewById(R.id.password_layout);
        userInputLayout[0] = mCodeLayout;
        userInputLayout[1] = mPasswordLayout;
        mProgressBarLayout = rootView.findViewById(R.id.progressBar_layout);
        // Starts with the progress layout hidden; updateFragmentUI shows it again only while a
        // reset request is in flight.
        showProgress(false);
        showKeyBoard(false);
        // A null focused layout is passed at start; each field's focus listener below passes its
        // own container when it gains focus.
        YdNormalLoginUtil.changeUserInputBackground(userInputLayout, null);
        YdNormalLoginUtil.clearEditTextFocus(mCodeLayout, mCodeEdit);
        YdNormalLoginUtil.clearEditTextFocus(mPasswordLayout, mPasswordEdit);
        mPasswordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    YdNormalLoginUtil.changeUserInputBackground(userInputLayout, mPasswordLayout);
                }
            }
        });

        mCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    YdNormalLoginUtil.changeUserInputBackground(userInputLayout, mCodeLayout);
                }
            }
        });
        TextView weSentCodeToYou = (TextView) rootView.findViewById(R.id.wesentcodetoyou);
        weSentCodeToYou.setText(Html.fromHtml(getString(R.string.verify_code_been_sent_to)));

        TextView phoneTextView = (TextView) rootView.findViewById(R.id.phonetextview);

        // Formats the number as a plus sign, the first two digits and the rest, so "12345678" is
        // shown as "+ 12 345678".
        phoneTextView.setText("+" + " " + mMobile.substring(0, 2) + " "
                + mMobile.substring(2, mMobile.length()));
        mShowPwdImageView = ((ImageView) rootView.findViewById(R.id.showPwd));
        mShowPwdImageView.setOnClickListener(this);
        mDoneBtn = (Button) rootView.findViewById(R.id.btnRegister);
        mDoneBtn.setOnClickListener(this);
        mResendCodeBtn = (Button) rootView.findViewById(R.id.resendcode);
        // Resend stays disabled until the countdown's onFinish turns it back on.
        mResendCodeBtn.setEnabled(false);
        // Ticks once a second for RESEND_CODE_WAITING_TIME milliseconds; each tick puts the whole
        // seconds left into the button label, so 45300 ms left shows as 45.
        mCountDownTimer = new CountDownTimer(YdNormalLoginUtil.RESEND_CODE_WAITING_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Once detached the callback is sDummy, and the tick skips view and resource work
                // on a fragment that no longer has a host.
                if (mCallback == sDummy) {
                    return;
                }
                mResendCodeBtn.setText(getResources().getString(R.string.mobile_captcha_count_down_txt,
                        Long.toString(millisUntilFinished / 1000)));

            }

            @Override
            public void onFinish() {
                if (mCallback == sDummy) {
                    return;
                }
                mResendCodeBtn.setText(getResources().getString(R.string.resend_code));
                mResendCodeBtn.setEnabled(true);
            }
        };
        mCodeEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before and after each edit, but only the afterTextChanged call sees the new
                // text, and that call sets the final button state.
                changeFinishButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
                changeFinishButton();
            }
        });
        mPasswordEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                changeFinishButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
                changeFinishButton();
            }
        });
        // Label set before the first tick as the resend text followed by the full waiting time in
        // seconds.
        mResendCodeBtn.setText(getResources().getString(R.string.resend_code)
                + Long.toString(YdNormalLoginUtil.RESEND_CODE_WAITING_TIME / 1000));
        mResendCodeBtn.setOnClickListener(this);
        mCountDownTimer.start();
        // Sets the done button's look for the starting field contents, since no text change has
        // fired yet.
        changeFinishButton();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.showPwd) {
            onShowPwd(v);
        } else if (id == R.id.resendcode) {
            onReSendCode();
        } else if (id == R.id.btnRegister) {
            onFinishChangePassWord();
        }
    }

    /**
     * Disables the button and shows a resending label, asks the server for a new code, and logs
     * the request and its result. Either outcome restarts the countdown, so the button stays
     * disabled until the timer runs out again.
     */
    private void onReSendCode() {
        mResendCodeBtn.setEnabled(false);
        mResendCodeBtn.setText(getString(R.string.mobile_resending_code));
        ReportProxy.logEvent(getActivity(), "sendVerifyCode", TAG);
        new Report.Builder(3078).submit();
        // Shared by both callbacks; each adds its own result fields before logging.
        final ContentValues params = new ContentValues();
        SendCodeWhenResetPasswordRequest request = new SendCodeWhenResetPasswordRequest(mMobile);
        ApiGenerator.createApi(AccountApi.class)
                .sendCodeWhenResetPassword(request, !CommonModule.isDebugBuild())
                .compose(ApiDispatcher.applyObserveOnMainThreadWithDefaultRetry(this))
                .subscribe(new ApiListenerWrapper<EmptyBean>() {
                    @Override
                    public void onSuccess(EmptyBean emptyBean) {
                        params.put("result", "0");
                        params.put("code", "0");
                        ReportProxy.logEvent(getActivity(), "sendVerifyCodeResult", TAG, params);
                        new Report.Builder(3079)
                                .actionStatus(1)
                                .actionId("0")
                                .submit();
                        // Analytics are still logged after detaching, but the timer and prompt are
                        // skipped.
                        if (mCallback == sDummy) {
                            return;
                        }
                        mCountDownTimer.start();
                        YdNormalLoginUtil.showResendCodeSuccessError(0, "");
                    }

                    @Override
                    public void onFail(Throwable e) {
                        int errorCode = NetworkExceptionHelper.getErrorCode(e);
                        params.put("result", "-1");
                        params.put("reason", Integer.toString(errorCode));
                        ReportProxy.logEvent(getActivity(), "sendVerifyCodeResult", TAG, params);
                        new Report.Builder(3079)
                                .actionStatus(3)
                                .actionId(Integer.toString(errorCode))
                                .submit();
                        if (mCallback == sDummy) {
                            return;
                        }
                        mCountDownTimer.start();
                        // The error code and server message are passed on so the helper can choose
                        // the prompt.
                        YdNormalLoginUtil.showResendCodeSuccessError(errorCode, e.getMessage());
                    }
                });
    }

    /**
     * Submit path: validation must pass first, then the progress layout is shown and the keyboard
     * hidden before the request starts.
     */
    private void onFinishChangePassWord() {
        if (!readUserInput()) {
            return;
        }
        ReportProxy.logEvent(getActivity(), "Mobile_ResetPassword_changeClick");
        updateFragmentUI(false);
        showKeyBoard(false);
        attemptChangePassWord(mMobile, mMobile);
    }

    /**
     * Builds the credential with EncryptUtil from the lowercased passWordPre and the new password,
     * adds the code and a login sign of the new password, and sends the reset request. The
     * encryption runs inside the Runnable posted to the logic thread, and the callbacks then
     * update views and report to the host.
     */
    private void attemptChangePassWord(final String userName, final String passWordPre) {
        ThreadUtils.post2Logic(new Runnable() {
            @Override
            public void run() {
                String passWord = EncryptUtil.encryptCredits(passWordPre.toLowerCase(), mNewPassword);
                ChangePasswordRequest request = new ChangePasswordRequest(userName, mCode, passWord,
                        EncryptUtil.loginSign(mNewPassword));

                ApiGenerator.createApi(AccountApi.class)
                        .resetPassword(request, !CommonModule.isDebugBuild())
                        .compose(ApiDispatcher.applyObserveOnMainThreadWithDefaultRetry(this))
                        .subscribe(new ApiListenerWrapper<EmptyBean>() {
                            @Override
                            public void onSuccess(EmptyBean emptyBean) {
                                ReportProxy.logEvent(getActivity(), String.format(
                                        "Mobile_ResetPassword_change_Success_%d", 0));
                                // A reply that arrives after detaching is only logged: no progress
                                // change, toast or listener call.
                                if (mCallback == sDummy) {
                                    return;
                                }
                                updateFragmentUI(true);
                                CustomizedToastUtil.showPrompt(getString(R.string.reset_password_success), false);
                                // Only success reaches the host listener; failures stay inside the
                                // fragment and just show a prompt.
                                mCallback.onChangePassword(true, mMobile);
                            }

                            @Override
                            public void onFail(Throwable e) {
                                ReportProxy.logEvent(getActivity(), String.format(
                                        "Mobile_ResetPassword_change_Failed_%d",
                                        NetworkExceptionHelper.getErrorCode(e)));
                                if (mCallback == sDummy) {
                                    return;
                                }
                                updateFragmentUI(true);
                                // Shows the server's message when the exception has one, otherwise
                                // a generic network prompt.
                                if (!TextUtils.isEmpty(e.getMessage())) {
                                    CustomizedToastUtil.showPrompt(e.getMessage(), false);
                                } else {
                                    CustomizedToastUtil.showNetworkPrompt();
                                }
                            }
                        });
            }
        });
    }

    private void showResendCodeFailure(int code) {
        if (mCallback == sDummy) {
            return;
        }
        switch (code) {
        case 37:
            CustomizedToastUtil.showPrompt(getString(R.string.error_user_not_found), false);
            break;
        case 221:
            CustomizedToastUtil.showPrompt(getString(R.string.error_mobile_code_sent), false);
            break;
        case 222:
            CustomizedToastUtil.showPrompt(getString(R.string.error_mobile_code_expired), false);
            break;
        case 23:
            CustomizedToastUtil.showPrompt(getString(R.string.error_mobile_code_generate_failed), false);
            break;
        case 3:
            CustomizedToastUtil.showPrompt(R.string.network_error, false);
            break;
        default:
            CustomizedToastUtil.showPrompt(R.string.communication_error, false);
            break;
        }
    }

    private void showResetPasswordFailureReason(int code) {
        showResendCodeFailure(code);
    }

    /**
     * enable == false means a request is running, so the progress layout is shown; true hides it
     * again. Does nothing once detached.
     */
    private void updateFragmentUI(boolean enable) {
        if (mCallback == sDummy) {
            return;
        }
        showProgress(!enable);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception.
        try {
            // The host activity must implement OnChangePasswordListener; any other activity fails
            // here with a ClassCastException that names it.
            mCallback = (OnChangePasswordListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement OnChangePasswordListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Swapping back to sDummy makes every pending timer or network callback skip its UI work.
        mCallback = sDummy;
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        showKeyBoard(false);
    }

    /**
     * Toggles between plain and masked password text and swaps the eye icon to match. The
     * selection is saved first and restored afterwards because changing the transformation method
     * can move the cursor.
     */
    private void onShowPwd(View view) {
        int start = mPasswordEdit.getSelectionStart();
        int end = mPasswordEdit.getSelectionEnd();
        mbShowPwd = !mbShowPwd;
        if (mbShowPwd) {
            mPasswordEdit.setTransformationMethod(null);
            mShowPwdImageView.setImageResource(R.drawable.register_display_icon_h);
        } else {
            mPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mShowPwdImageView.setImageResource(R.drawable.register_display_icon);
        }
        mPasswordEdit.setSelection(start, end);
    }

    /**
     * Checks the code and the password in order and shows the prompt for the first failure only:
     * empty code, code shorter than 4, empty password, password shorter than 6. For example, the
     * code "123" gets the code-length prompt and the password is not checked at all. On success
     * mCode and mNewPassword hold the field text.
     */
    private boolean readUserInput() {
        mCode = mCodeEdit.getText().toString();
        mNewPassword = mPasswordEdit.getText().toString();
        if (TextUtils.isEmpty(mCode)) {
            CustomizedToastUtil.showPrompt(getString(R.string.code_is_empty), false);
        } else if (mCode.length() < 4) {
            CustomizedToastUtil.showPrompt(getString(R.string.code_length_wrong), false);
        } else if (TextUtils.isEmpty(mNewPassword)) {
            CustomizedToastUtil.showPrompt(getString(R.string.password_is_empty), false);
        } else if (mNewPassword.length() < 6) {
            CustomizedToastUtil.showPrompt(getString(R.string.pass_length_wrong), false);
        } else {
            return true;
        }
        return false;
    }

    /**
     * Done looks active only when both fields hold text. This sets the look only; the length rules
     * are applied by readUserInput on click.
     */
    private void changeFinishButton() {
        boolean codeEdit = !mCodeEdit.getText().toString().isEmpty();
        boolean passwordEdit = !mPasswordEdit.getText().toString().isEmpty();
        YdNormalLoginUtil.changeButtonBg(mDoneBtn, codeEdit && passwordEdit);
    }

    private void showProgress(boolean show) {
        mProgressBarLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void linesColorChange(ViewGroup group, boolean colorBol) {
        if (group == null) {
            return;
        }
        int size = group.getChildCount();
        if (!colorBol) {
            for (int i = 0; i < size; ++i) {
                View view = group.getChildAt(i);
                view.setBackgroundColor(getResources().getColor(R.color.underlinesNotSelected));
            }
        } else {
            for (int i = 0; i < size; ++i) {
                View view = group.getChildAt(i);
                view.setBackgroundColor(getResources().getColor(R.color.underlinesSelected));
            }
        }
    }

    private void showResetPasswordSuccessError(int code) {
        switch (code) {
        case 220:
            CustomizedToastUtil.showPrompt(getString(R.string.error_mobile_code_wrong), false);
            break;
        case 223:
            CustomizedToastUtil.showPrompt(getString(R.string.error_mobile_code_forbidden), false);
            break;
        case 23:
            CustomizedToastUtil.showPrompt(getString(R.string.error_mobile_code_generate_failed), false);
            break;
        case 222:
            CustomizedToastUtil.showPrompt(getString(R.string.error_mobile_code_expired), false);
            break;
        case 37:
            CustomizedToastUtil.showPrompt(getString(R.string.error_user_not_found), false);
            break;
        default:
            CustomizedToastUtil.showPrompt(getString(R.string.error_password_reset_failed), false);
        }
    }

    /**
     * Returns early once detached, because it needs the host activity for the input method
     * service.
     */
    private void showKeyBoard(boolean show) {
        if (mCallback == sDummy) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        } else {
            // mCodeEdit is null if the view was never created, and then there is no window token
            // to hide the keyboard with.
            if (mCodeEdit != null) {
                manager.hideSoftInputFromWindow(mCodeEdit.getWindowToken(), 0);
            }
        }
    }
}
