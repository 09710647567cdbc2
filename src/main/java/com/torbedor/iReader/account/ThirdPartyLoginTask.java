package com.torbedor.iReader.account;

import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.URL;
import com.torbedor.net.HttpResponseListener;
import com.torbedor.net.HttpTask;

/**
 * Signs in with a third-party account (WeChat, QQ, Weibo): the platform's user id, access token
 * and open id go to the account server, whose answer is read and saved like any sign-in
 * (AccountRequestBase.parseResponse); the login callback hears the outcome. A phone number with its
 * code and an account name with its password go the same way, to their own addresses.
 */
public class ThirdPartyLoginTask extends AccountRequestBase {

    private AccountLoginCallback loginCallback;
    private HttpTask httpTask;

    public void setLoginCallback(AccountLoginCallback callback) {
        loginCallback = callback;
    }

    public void login(LoginType type, String userID, String accessToken, String openID) {
        markActive();
        loginType = type;
        userName = userID;
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("platform", platformOf(type));
        map.put("user_id", userID == null ? "" : userID);
        map.put("access_token", accessToken == null ? "" : accessToken);
        map.put("open_id", openID == null ? "" : openID);
        map.put("session_id", Account.getInstance().getSessionId());
        map.put("imei", DeviceInfor.getIMEI());
        map.put("device", DeviceInfor.mModelNumber);
        map.put("version_id", Device.getVersionId());
        map.put("channel_id", Device.getChannelId());
        signParams(map);
        if (loginCallback != null) {
            loginCallback.onLoading();
        }
        httpTask = new HttpTask(new HttpResponseListener() {
            @Override
            public void onResult(int resultType, Object obj) {
                onResponse(resultType, obj);
            }
        });
        httpTask.postParams(URL.appendURLParamNoSign(urlOf(type)), map);
    }

    /** Drops the request under way: its answer is neither read nor saved, and the callback hears nothing. */
    public void cancel() {
        if (httpTask != null) {
            httpTask.cancel();
        }
    }

    static String urlOf(LoginType type) {
        if (type == LoginType.Phone || type == LoginType.Forget) {
            return URL.URL_ACCOUNT_SMS_LOGIN;
        }
        return type == LoginType.TorbedorId ? URL.URL_ACCOUNT_LOGIN : URL.URL_ACCOUNT_THIRD_LOGIN;
    }

    static String platformOf(LoginType type) {
        if (type == LoginType.ThirdPlatformWeixin) {
            return "weixin";
        } else if (type == LoginType.ThirdPlatformQQ) {
            return "qq";
        } else if (type == LoginType.ThirdPlatformWeibo) {
            return "weibo";
        }
        return "";
    }

    /**
     * 0 the request failed, 5 the server answered (its account is saved, whoever listens). An
     * answer to an older request is dropped.
     */
    void onResponse(int resultType, Object obj) {
        if (!isActive()) {
            return;
        }
        if (resultType == 5) {
            boolean success = parseResponse((String) obj);
            if (loginCallback != null) {
                loginCallback.onLoginResult(success, userName, errorCode, errorMessage, success ? pcodeSid : null,
                        false, success && isNewlyBind);
            }
        } else if (resultType == 0 && loginCallback != null) {
            loginCallback.onLoginResult(false, userName, -1, errorMessage, null, false, false);
        }
    }
}
