/*
 * Presenter for the special (device-account) login. The constructor picks OppoAccountUtil or
 * XiaomiAccountUtil from RomUtil, sets login type 8 or 5, and registers with LoginCallbackImp for
 * ILoginCallback events. onLoginStatus and onLogin forward those events to the chosen util by
 * code. onSpecialLogin checks availability, configures and starts the util with the inherited
 * listener, vcode and request, then submits login reports. onDestroy unregisters.
 */
package com.wellatro.news.ui.guide;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;
import android.os.IBinder;

import com.wellatro.news.data.LoginRequest;
import com.wellatro.news.plugexport.ILoginCallback;
import com.wellatro.news.replugin.export.imp.LoginCallbackImp;
import com.wellatro.news.ui.guide.rom.OppoAccountUtil;
import com.wellatro.news.ui.guide.rom.XiaomiAccountUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.RomUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

public class LoginPresenter extends BaseLoginPresent implements ILoginCallback {
    private static final String TAG = "LoginPresenter";
    /**
     * Chosen once in the constructor and used by every login call.
     */
    private final BaseAccountUtil accUtil;


    public LoginPresenter(Activity context, LoginContract.View loginView, String requestPosition) {
        super(context, loginView, requestPosition);
        // Type 8 goes with OppoAccountUtil and 5 with XiaomiAccountUtil; onSpecialLogin derives
        // the report login way and page from this value.
        if (RomUtil.isOppo()) {
            accUtil = new OppoAccountUtil(context);
            currentLoginType = 8;
        } else {
            accUtil = new XiaomiAccountUtil(context);
            currentLoginType = 5;
        }
        registerReceiver();
    }

    @Override
    public void onLoginStatus(int uid, int returnCode, Bundle extras) {
        // Return code -1 means failure, -2 cancel and 0 success; any other code is ignored.
        switch (returnCode) {
            case -1:
                if (accUtil != null) {
                    accUtil.loginFailed(extras);
                }
                break;
            case -2:
                if (accUtil != null) {
                    accUtil.loginCanceled(extras);
                }
                break;
            case 0:
                if (accUtil != null) {
                    accUtil.loginSucc(extras);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLogin(int uid, int code, Bundle extras) {
        // Only code 1 is forwarded, to thirdLogin; other codes are ignored.
        switch (code) {
            case 1:
                if (accUtil != null) {
                    accUtil.thirdLogin(extras);
                }
                break;

            default:
                break;
        }
    }

    private void registerReceiver() {
        LoginCallbackImp.getInstance().registerReceiver(this);
    }

    private void unregisterReceiver() {
        LoginCallbackImp.getInstance().unregisterReceiver(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
    }

    @Override
    public boolean canSpecialLogin() {
        return accUtil.canLogin();
    }

    @Override
    public void onSpecialLogin(LoginRequest loginRequest) {
        // Registers again on every attempt, in addition to the constructor's registration.
        registerReceiver();
        // When the util cannot log in, it triggers reDownload, shows a failure toast and returns
        // before loginStart, the login call or any report.
        if (!accUtil.canLogin()) {
            accUtil.reDownload();
            CustomizedToastUtil.showPrompt
                    (mContext.getString(com.wellatro.account.R.string.third_login_failed), false);
            LogUtils.w(TAG, "can not Login type = " + currentLoginType);
            return;
        }
        if (mLoginView != null) {
            mLoginView.loginStart();
        }
        // Listener, vcode and request are all set before login() so the util has them when it
        // starts; mAccUtil keeps the util for the base class.
        processCurrentLoginType(currentLoginType);
        accUtil.setListener(mLoginListener);
        accUtil.setVcode(mVcode);
        accUtil.setLoginRequest(loginRequest);
        accUtil.login();
        mAccUtil = accUtil;
        ContentValues value;
        int loginWay;
        int page;
        // Type 8 reports login way 8 on page 43; otherwise way 5 on page 22.
        if (currentLoginType == 8) {
            loginWay = 8;
            page = 43;
            ReportProxy.reportLoginEvent(null, "oppo", requestPosition);
        } else {
            loginWay = 5;
            page = 22;
            ReportProxy.reportLoginEvent(null, "xiaomi", requestPosition);
        }
        value = reportRequestPosition();
        reportLoginEvent(loginWay, page, 0, value);
    }


    /**
     * Submits event 81. actionStatus is added only when non-zero (onSpecialLogin passes 0) and
     * extra parameters only when non-null.
     */
    public void reportLoginEvent(int loginWay, int page, int actionStatus, ContentValues value ) {
        Report.Builder builder = new Report.Builder(81);
        if (actionStatus != 0) {
            builder.actionStatus(actionStatus);
        }
        if (value != null) {
            builder.extraParams(value);
        }
        builder.loginWay(loginWay)
                .page(page)
                .submit();
    }


    @Override
    public IBinder asBinder() {
        // Returns no Binder, so this callback is not backed by one.
        return null;
    }
}
