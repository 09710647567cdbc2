/*
 * Builds the parameters for verifying a code while binding a mobile number to the current account,
 * with user id, OEM app id, device id and location, plus an optional password and vcode.
 */
package com.wellatro.account.api.request;

import android.text.TextUtils;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.account.api.data.LoginIntentConstants;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.network.QueryMap;
import com.wellatro.news.util.AppInfoUtil;
import com.wellatro.news.util.DeviceInfoUtil;
import com.wellatro.news.util.LocationInfoUtil;

public class VerifyCodeWhenBindMobileRequest extends QueryMap {

    public VerifyCodeWhenBindMobileRequest(String mobile, String code, String password, String vcode) {
        // The user id comes from the current account and must be present. lbs is
        // "longitude,latitude", read when the request is built.
        putSafety("binding_mobile", mobile).putSafety("code", code)
                .putSafety("userid", String.valueOf(ApiServiceManager.get(AccountApiService.class).getAccount().userid))
                .putSafety("appid", AppInfoUtil.getOEMAppId())
                .putSafety("deviceid", DeviceInfoUtil.getDeviceId())
                .putSafety("lbs", LocationInfoUtil.getLongitude() + "," +
                        LocationInfoUtil.getLatitude());
        // password is sent only when non-empty, so a bind without a password omits the key.
        if (!TextUtils.isEmpty(password)) {
            putSafety("password", password);
        }
        // vcode is sent only when non-empty.
        if (!TextUtils.isEmpty(vcode)) {
            putSafety(LoginIntentConstants.VCODE, vcode);
        }
    }
}
