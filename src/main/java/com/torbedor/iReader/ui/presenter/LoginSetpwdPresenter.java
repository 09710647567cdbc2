package com.torbedor.iReader.ui.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.account.Login.model.LoginBroadReceiver;
import com.torbedor.iReader.account.PasswordChangeRequest;
import com.torbedor.iReader.account.ResultCallback;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.idea.ActionManager;
import com.torbedor.iReader.ui.fragment.LoginSetpwdFragment;

/**
 * Sets the password of the account just signed in: a password of 8 to 16 characters (the
 * account's rule) enables the button, which sends it with the sign-in's token
 * (PasswordChangeRequest.requestChangeBySid). Done, the page closes and says so
 * (MSG_NOTIFIY_CHANGE_PWD_SUCCESSS); a refusal is shown.
 */
public class LoginSetpwdPresenter extends FragmentPresenter<LoginSetpwdFragment> {

    static final int MIN_LENGTH = 8;
    static final int MAX_LENGTH = 16;

    public LoginSetpwdPresenter(LoginSetpwdFragment view) {
        super(view);
    }

    public void onPasswordChanged(String password) {
        if (isViewAttached()) {
            int length = password == null ? 0 : password.length();
            getView().setSubmitEnabled(length >= MIN_LENGTH && length <= MAX_LENGTH);
        }
    }

    public void submit() {
        if (!isViewAttached()) {
            return;
        }
        PasswordChangeRequest request = new PasswordChangeRequest();
        request.setListener(new ResultCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(final boolean ret, int code, final String errorMessage) {
                IreaderApplication.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (ret) {
                            // the forgotten-password page under it closes too (LoginForgetpwdPresenter)
                            ActionManager.sendBroadcast(new Intent(LoginBroadReceiver.ACTION_CHANGE_PWD_SUCCESS));
                            getView().finish();
                        } else {
                            APP.showToast(TextUtils.isEmpty(errorMessage) ? APP.getString(R.string.login_failed) : errorMessage);
                        }
                    }
                });
            }
        });
        request.requestChangeBySid(getView().getToken(), getView().getPassword());
    }
}
