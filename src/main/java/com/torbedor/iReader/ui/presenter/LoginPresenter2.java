package com.torbedor.iReader.ui.presenter;

import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.Entrance.OnlineLauncher;
import com.torbedor.iReader.account.Login.model.LoginBroadReceiver;
import com.torbedor.iReader.account.Login.model.LoginModel;
import com.torbedor.iReader.account.LoginHelper;
import com.torbedor.iReader.account.LoginType;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.idea.ActionManager;
import com.torbedor.iReader.ui.fragment.LoginForgetpwdFragment;
import com.torbedor.iReader.ui.fragment.LoginFragment;

/**
 * The sign-in page's presenter, as LoginForgetpwdPresenter is the forgotten-password page's: the
 * phone tab asks LoginModel for an SMS code (with its countdown) and signs in with phone number
 * and code, the account tab with account name and password; a finished sign-in (the
 * MSG_NOTIFIY_LOGIN_FINISH broadcast) closes the page with the phone number as result.
 */
public class LoginPresenter2 extends FragmentPresenter<LoginFragment>
        implements LoginBroadReceiver.LoginFinishListener2, LoginModel.SmsCallback, LoginModel.LoadingView, LoginModel.LoginViewCallback {

    final LoginModel loginModel;
    private LoginBroadReceiver broadReceiver;

    public LoginPresenter2(LoginFragment v) {
        super(v);
        // The page is built before it is attached: the app context stands in for its activity.
        loginModel = new LoginModel(v.getActivity() != null ? v.getActivity() : APP.getAppContext());
        loginModel.setSmsCallback(this);
        loginModel.setLoadingView(this);
        loginModel.setLoginViewCallback(this);
        broadReceiver = new LoginBroadReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("MSG_NOTIFIY_LOGIN_FINISH");
        filter.setPriority(2);
        ActionManager.registerBroadcastReceiver(broadReceiver, filter);
    }

    /** The login button: the tab shown decides how. */
    public void onLoginButtonClick() {
        if (!isViewAttached()) {
            return;
        }
        LoginModel.trackLoginClick(getView().currentTab == LoginFragment.TAB_PHONE ? "phone" : "account");
        if (getView().currentTab == LoginFragment.TAB_PHONE) {
            submitCode(getView().getSecretText(), 0, false);
        } else {
            loginWithCredentials(getView().getInputText(), getView().getSecretText());
        }
    }

    public void loginWithCredentials(String account, String credential) {
        login(LoginType.TorbedorId, account, credential, "");
    }

    /** Asks for a code by SMS for the phone number. */
    public void sendCode(String phone) {
        if (TextUtils.isEmpty(phone)) {
            APP.showToast(R.string.login_hint_phone);
            return;
        }
        LoginModel.trackGetCodeClick();
        loginModel.setBindFlags(1);
        loginModel.loginWithPhone(phone, 0, false);
    }

    /** Signs in with the phone number on the page and the code it was sent. */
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
        loginModel.setBindFlags(1);
        loginModel.loginWithThirdParty(type, account, secret, extra);
    }

    /** The extra link of the account tab: the forgotten-password page. */
    public void onExtraClick() {
        if (isViewAttached() && getView().getCoverFragmentManager() != null) {
            getView().getCoverFragmentManager().startFragment(new LoginForgetpwdFragment());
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

    /** Drops the sign-in under way. */
    public void cancel() {
        loginModel.cancelLogin();
    }

    @Override
    public void showLoading(String msg) {
        if (isViewAttached()) {
            getView().showProgressDialog(msg);
        }
    }

    @Override
    public void hideLoading() {
        if (isViewAttached()) {
            getView().hideProgressDialog();
        }
    }

    @Override
    public void onSmsMessage(String smsContent) {
        if (isViewAttached()) {
            getView().showSmsCode(smsContent);
        }
    }

    @Override
    public void onSmsFailed(int code) {
        if (isViewAttached()) {
            APP.showToast(R.string.login_failed);
        }
    }

    @Override
    public void onCountdownTick(boolean showButton, boolean clickable, String buttonText) {
        if (isViewAttached()) {
            getView().updateCountdown(showButton, clickable, buttonText);
        }
    }

    @Override
    public void onBindRequired(boolean isPhone) {
    }

    /** The account is saved (on the answer's thread): a finished sign-in, as LoginFinishBroadcaster tells it. */
    @Override
    public void onLoginSuccess(boolean isBind) {
        IreaderApplication.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                LoginHelper.notifyLoginResult(true);
                onLoginFinish(true);
            }
        });
    }

    @Override
    public void onLoginError(int code, String msg, String phoneToken) {
        if (isViewAttached() && code != -1) {
            APP.showToast(TextUtils.isEmpty(msg) ? APP.getString(R.string.login_failed) : msg);
        }
    }

    @Override
    public void onLoginFinishAnimated(boolean isSuccess) {
        onLoginFinish(isSuccess);
    }

    @Override
    public void onLoginFinish(boolean isSuccess) {
        if (isSuccess && isViewAttached() && getView().getActivity() != null) {
            Intent intent = new Intent();
            intent.putExtra("phone", loginModel.getPhoneNumber());
            getView().getActivity().setResult(android.app.Activity.RESULT_OK, intent);
            getView().getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActionManager.unregisterBroadcastReceiver(broadReceiver);
    }
}
