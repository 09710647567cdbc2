/*
 * Connects the forgot-password fragment with LoginModel. The constructor makes this presenter
 * LoginModel's SMS, loading and login-view callback, and registers a LoginBroadReceiver for the
 * login-finish and password-change broadcasts; onDestroy unregisters it. sendVerifyCode remembers
 * the number in pendingPhone. If sending fails with code 30023, that number is added to
 * unregisteredPhones and a dialog appears whose right button resends to it. Each callback that
 * touches the view first checks isViewAttached, so callbacks that arrive with no view attached do
 * nothing.
 */
package com.torbedor.iReader.ui.presenter;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.account.LoginType;
import com.torbedor.iReader.account.Login.model.LoginBroadReceiver;
import com.torbedor.iReader.account.Login.model.LoginErrorCode;
import com.torbedor.iReader.account.Login.model.LoginModel;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.idea.ActionManager;
import com.torbedor.iReader.ui.fragment.LoginForgetpwdFragment;
import com.torbedor.iReader.ui.fragment.LoginFragment;
import com.torbedor.iReader.ui.fragment.LoginSetpwdFragment;

import java.util.ArrayList;

public class LoginForgetpwdPresenter extends FragmentPresenter<LoginForgetpwdFragment>
        implements LoginBroadReceiver.LoginFinishListener2, LoginModel.SmsCallback, LoginModel.LoadingView, LoginModel.LoginViewCallback {
    private LoginBroadReceiver broadReceiver;
    final LoginModel loginModel;
    /**
     * Created on the first 30023 failure and holds each number only once; null until then.
     */
    private ArrayList<String> unregisteredPhones;
    /**
     * Set after loginWithPhone returns. ForgetpwdDialogListener reads it, and onSmsFailed records
     * it.
     */
    String pendingPhone;

    public LoginForgetpwdPresenter(LoginForgetpwdFragment v) {
        super(v);
        loginModel = new LoginModel(v.getActivity());
        loginModel.setSmsCallback(this);
        loginModel.setLoadingView(this);
        loginModel.setLoginViewCallback(this);
        broadReceiver = new LoginBroadReceiver(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("MSG_NOTIFIY_LOGIN_FINISH");
        filter.addAction("MSG_NOTIFIY_CHANGE_PWD_SUCCESSS");
        filter.setPriority(2);
        ActionManager.registerBroadcastReceiver(broadReceiver, filter);
    }

    public void goBack() {
        getView().getActivity().onBackPressed();
    }

    /**
     * Sets bind flag 1 before each attempt. If the number earlier failed with 30023, the requested
     * type is replaced by LoginType.Phone. The fourth argument is always an empty string.
     */
    public void loginWithType(LoginType loginType, String phoneNumber, String validateCode) {
        loginModel.setBindFlags(1);
        if (unregisteredPhones != null && unregisteredPhones.contains(phoneNumber)) {
            loginType = LoginType.Phone;
        }
        loginModel.loginWithThirdParty(loginType, phoneNumber, validateCode, "");
    }

    public void sendVerifyCode(String phoneNumber, int redirection, boolean autoLogin) {
        loginModel.setBindFlags(1);
        loginModel.loginWithPhone(phoneNumber, redirection, autoLogin);
        pendingPhone = phoneNumber;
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
        if (!isViewAttached()) {
            return;
        }

        // the phone number is not registered
        if (code == 30023) {
            // Lazy creation, so a screen with no such failure never allocates the list.
            if (unregisteredPhones == null) {
                unregisteredPhones = new ArrayList<String>();
            }

            if (!unregisteredPhones.contains(pendingPhone)) {
                unregisteredPhones.add(pendingPhone);
            }

            // The number is recorded even when the host activity is not an ActivityBase, but in
            // that case no dialog appears.
            if (getView().getActivity() instanceof ActivityBase) {
                ((ActivityBase) getView().getActivity()).setDialogEventListener(new ForgetpwdDialogListener(this), null);
                Message msg = new Message();
                String[] alertInfos = new String[]{
                        APP.getString(R.string.phone_number_not_register),
                        APP.getString(R.string.phone_number_not_register_tip)};
                msg.what = 3103;
                msg.arg1 = R.array.alert_btn_d;
                msg.arg2 = 0;
                // obj holds the two alert strings, and arg1 holds the resource id of the button
                // array.
                msg.obj = alertInfos;
                ((ActivityBase) getView().getActivity()).getHandler().sendMessage(msg);
            }
        } else {
            if (isViewAttached()) {
                getView().showSendCodeFailed();
            }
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
        // Bind requests that are not for a phone are ignored.
        if (!isPhone) {
            return;
        }
        if (isViewAttached()) {
            // Opens the set-password fragment with LoginModel's current token.
            getView().getCoverFragmentManager()
                    .startFragment(LoginSetpwdFragment.newInstance(loginModel.getToken(), true));
        }
    }

    @Override
    public void onLoginSuccess(boolean isBind) {
        if (isViewAttached()) {
            // On success this fragment is finished, which returns to whatever screen opened it.
            getView().getCoverFragmentManager().finishFragment(getView());
        }
    }

    @Override
    public void onLoginError(int code, String msg, String phoneToken) {
        // -1 is ignored. ERROR_CODE_SMS_LIMIT opens the regular login screen with the activity's
        // extras. Other codes do nothing here.
        switch (code) {
            case -1:
                break;
            case LoginErrorCode.ERROR_CODE_SMS_LIMIT:
                if (!isViewAttached()) {
                    break;
                }
                LoginFragment loginFragment = LoginFragment.newInstance(getView().getActivity().getIntent().getExtras());
                getView().getCoverFragmentManager().startFragment(loginFragment);
                break;
        }
    }

    /**
     * Always returns result 1 with LoginModel's phone number, whatever the value of isSuccess.
     */
    @Override
    public void onLoginFinishAnimated(boolean isSuccess) {
        if (isViewAttached()) {
            Intent intent = new Intent();
            intent.putExtra("phone", loginModel.getPhoneNumber());
            getView().setResult(1, intent);
            getView().finish();
        }
    }

    /**
     * Same result as onLoginFinishAnimated; the only difference is that the fragment closes
     * without animation.
     */
    @Override
    public void onLoginFinish(boolean isSuccess) {
        if (isViewAttached()) {
            Intent intent = new Intent();
            intent.putExtra("phone", loginModel.getPhoneNumber());
            getView().setResult(1, intent);
            getView().finishWithoutAnimation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActionManager.unregisterBroadcastReceiver(broadReceiver);
    }
}
