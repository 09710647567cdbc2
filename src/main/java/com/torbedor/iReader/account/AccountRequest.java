package com.torbedor.iReader.account;

import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.URL;
import com.torbedor.net.HttpRequest;

/**
 * Signs in with a user name and password (or an SMS code, by the target's login type): the
 * answer is read and saved like any sign-in (AccountRequestBase.parseResponse); the listener
 * hears the outcome and LoginHelper's waiting action runs once it is known (LoginFinishBroadcaster).
 */
public class AccountRequest extends AccountRequestBase {

    LoginStateCallback listener;
    private HttpRequest httpRequest;

    public void setListener(LoginStateCallback listener) {
        this.listener = listener;
    }

    public void login(LoginTarget target, String password) {
        markActive();
        loginType = target.loginType;
        userName = target.userName;
        lastInputName = target.userName;
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("user_name", target.userName);
        map.put("password", password == null ? "" : password);
        map.put("login_type", String.valueOf(target.loginType.ordinal()));
        map.put("imei", DeviceInfor.getIMEI());
        map.put("device", DeviceInfor.mModelNumber);
        map.put("version_id", Device.getVersionId());
        map.put("channel_id", Device.getChannelId());
        signParams(map);
        if (listener != null) {
            listener.onStart();
        }
        httpRequest = new HttpRequest();
        httpRequest.setListener(new AccountHttpListener(this));
        httpRequest.post(URL.appendURLParamNoSign(URL.URL_ACCOUNT_LOGIN), map);
    }

    /** Tells LoginHelper and the app that the sign-in ended, on the main thread. */
    void onLoginFinish(boolean success) {
        IreaderApplication.getInstance().getHandler().post(new LoginFinishBroadcaster(this, success));
    }
}
