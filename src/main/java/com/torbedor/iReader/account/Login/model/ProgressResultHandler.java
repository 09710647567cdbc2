/*
 * Result handler shared by bindPhone and bindAccount. It shows a progress message on start and
 * hides it on result, then posts the outcome to the main thread as a ProgressResultRunnable.
 */
package com.torbedor.iReader.account.Login.model;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.account.ResultCallback;
import com.torbedor.iReader.app.APP;

class ProgressResultHandler implements ResultCallback {

    final LoginModel loginModel;

    ProgressResultHandler(LoginModel loginModel) {
        this.loginModel = loginModel;
    }


    @Override
    public void onStart() {
        //显示loading
        loginModel.loadingView.showLoading(APP.getString(R.string.progressing));
    }

    @Override
    public void onResult(boolean isSuccess, int errorCode, String errorInfo) {
        //关闭loading
        loginModel.loadingView.hideLoading();
        // Loading is hidden on the calling thread first; only the outcome handling goes through
        // mainHandler.
        loginModel.mainHandler.post(new ProgressResultRunnable(ProgressResultHandler.this, isSuccess, errorCode, errorInfo));
    }
}
