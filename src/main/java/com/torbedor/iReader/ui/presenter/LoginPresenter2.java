package com.torbedor.iReader.ui.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.account.AccountRequest;
import com.torbedor.iReader.account.LoginStateCallback;
import com.torbedor.iReader.account.LoginTarget;
import com.torbedor.iReader.account.LoginType;
import com.torbedor.iReader.account.PhoneCodeRequest;
import com.torbedor.iReader.account.ProfileCallback;
import com.torbedor.iReader.Entrance.OnlineLauncher;
import com.torbedor.iReader.account.Login.model.LoginModel;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.ui.fragment.LoginFragment;

/**
 * Signs in from the sign-in page: with the phone number and the code sent to it (LoginType.Phone),
 * or with an account name and its password (LoginType.TorbedorId), through AccountRequest. A
 * successful sign-in closes the screen with RESULT_OK; a failed one says so and stays.
 */
public class LoginPresenter2 extends FragmentPresenter<LoginFragment> {

    /** Seconds before another code may be asked for. */
    static final int CODE_INTERVAL = 60;

    private AccountRequest mRequest;
    private PhoneCodeRequest mCodeRequest;
    int mCountdown;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!isViewAttached()) {
                return;
            }
            mCountdown--;
            getView().showCodeCountdown(mCountdown);
            if (mCountdown > 0) {
                IreaderApplication.getInstance().getHandler().postDelayed(this, 1000);
            }
        }
    };

    public LoginPresenter2(LoginFragment view) {
        super(view);
    }

    /** The login button: the tab shown decides how. */
    public void onLoginButtonClick() {
        if (!isViewAttached()) {
            return;
        }
        LoginModel.trackLoginClick(getView().currentTab == LoginFragment.TAB_PHONE ? "phone" : "account");
        if (getView().currentTab == LoginFragment.TAB_PHONE) {
            submitCode(getView().getSecretText(), PhoneCodeRequest.MODE_TEXT, false);
        } else {
            loginWithCredentials(getView().getInputText(), getView().getSecretText());
        }
    }

    public void loginWithCredentials(String account, String credential) {
        login(LoginType.TorbedorId, account, credential, "");
    }

    /** Asks for a code by SMS for the phone number; the button waits CODE_INTERVAL seconds. */
    public void sendCode(String phone) {
        if (TextUtils.isEmpty(phone)) {
            APP.showToast(R.string.login_hint_phone);
            return;
        }
        if (mCountdown > 0) {
            return;
        }
        LoginModel.trackGetCodeClick();
        mCodeRequest = new PhoneCodeRequest();
        mCodeRequest.setListener(new ProfileCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(boolean success, int errorno, String errorMessage, int userLevel, int readingDays) {
                if (!success && !TextUtils.isEmpty(errorMessage)) {
                    APP.showToast(errorMessage);
                }
            }
        });
        mCodeRequest.requestCode(phone, PhoneCodeRequest.MODE_TEXT, false);
        mCountdown = CODE_INTERVAL + 1;
        mTick.run();
    }

    /** Signs in with the phone number on the page and the code it was sent (coderType: how it came). */
    public void submitCode(String code, int coderType, boolean retry) {
        if (!isViewAttached()) {
            return;
        }
        login(LoginType.Phone, getView().getInputText(), code, "");
    }

    public void login(LoginType type, String account, String secret, String extra) {
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(secret)) {
            APP.showToast(R.string.login_input_empty);
            return;
        }
        cancel();
        mRequest = new AccountRequest();
        mRequest.setListener(new LoginStateCallback() {
            @Override
            public void onStart() {
                APP.showProgressDialog(APP.getString(R.string.login_loading));
            }

            @Override
            public void onResult(final boolean success, int errorno) {
                IreaderApplication.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        onLoginResult(success);
                    }
                });
            }

            @Override
            public void onFinish() {
                APP.hideProgressDialog();
            }
        });
        mRequest.login(new LoginTarget(account, type.ordinal()), secret);
    }

    void onLoginResult(boolean success) {
        APP.hideProgressDialog();
        if (!isViewAttached()) {
            return;
        }
        if (success) {
            Activity activity = getView().getActivity();
            if (activity != null) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        } else {
            APP.showToast(R.string.login_failed);
        }
    }

    /** The user agreement page (as the settings screen opens it). */
    public void openAgreement() {
        OnlineLauncher.openOnline(URL.URL_BASE_PHP + "/fe3/zybook/other/statement/agreement.html");
    }

    /** The privacy policy page. */
    public void openPrivacy() {
        OnlineLauncher.openOnline(URL.URL_BASE_PHP + "/fe3/zybook/other/statement/privacyagreement.html");
    }

    /** Drops the sign-in under way; its answer is no longer heard. */
    public void cancel() {
        if (mRequest != null) {
            mRequest.setListener(null);
            mRequest = null;
        }
    }

    @Override
    public void onDestroy() {
        cancel();
        IreaderApplication.getInstance().getHandler().removeCallbacks(mTick);
        super.onDestroy();
    }
}
