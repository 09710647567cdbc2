/*
 * Receives a login task's progress and result and hides loading. It then routes the outcome to a
 * bind prompt, a password-change success, plain success, silence, or an error posted to the main
 * thread.
 */
package com.torbedor.iReader.account.Login.model;

import android.text.TextUtils;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.account.AccountLoginCallback;
import com.torbedor.iReader.app.APP;

class LoginResultHandler implements AccountLoginCallback {

    final LoginModel loginModel;

    LoginResultHandler(LoginModel loginModel) {
        this.loginModel = loginModel;
    }

    @Override
    public void onLoading() {
        //显示loading
        loginModel.loadingView.showLoading(APP.getString(R.string.loading));
    }

    @Override
    public void onLoginResult(boolean isSuccess, String userName, int errorCode, String errorInfo, String token, boolean isChangePwd, boolean isBindPhone) {

        //隐藏loading
        loginModel.loadingView.hideLoading();

        // Bind flags are checked before isChangePwd, so a success with a token and FLAG_PHONE_BIND
        // set opens binding even when a password change is also requested.
        if (isSuccess && !TextUtils.isEmpty(token) && (loginModel.isPhoneBindFlag() || loginModel.isThirdPartyBindFlag())) {
            //打开绑定
            loginModel.token = token;
            loginModel.mainHandler.post(new BindRequiredRunnable(LoginResultHandler.this));
        } else if (isSuccess && !TextUtils.isEmpty(token) && isChangePwd && !loginModel.bindSkipped) {
            loginModel.token = token;
            loginModel.mainHandler.post(new LoginSuccessRunnable(LoginResultHandler.this));
        } else if (isSuccess) {
            // Any other success calls the view directly on the calling thread rather than through
            // mainHandler.
            loginModel.loginViewCallback.onLoginSuccess(true);
        } else if (errorCode == 0){
            // A failure with code 0 tells the view nothing, though loading has already been
            // hidden.
            return;
        } else {
            loginModel.mainHandler.post(new LoginErrorRunnable(LoginResultHandler.this, errorCode, errorInfo, userName));
        }
    }
}
