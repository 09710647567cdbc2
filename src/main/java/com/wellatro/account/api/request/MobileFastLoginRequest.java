/*
 * Builds the parameters for a mobile login with an SMS code, including device ids, location,
 * channel name, and a password derived from the number rather than entered.
 */
package com.wellatro.account.api.request;

import com.wellatro.account.api.data.LoginIntentConstants;
import com.wellatro.network.QueryMap;
import com.wellatro.news.util.AppInfoUtil;
import com.wellatro.news.util.DeviceInfoUtil;
import com.wellatro.news.util.EncryptUtil;
import com.wellatro.news.util.LocationInfoUtil;

public class MobileFastLoginRequest extends QueryMap {

    public MobileFastLoginRequest(String mobile, String verifyCode, String vcode) {
        // The password is the lowercased mobile encrypted with the hashed IMEI; lbs is
        // "longitude,latitude". Unlike the other requests, vcode is put here without an emptiness
        // check.
        putSafety("mobile", mobile).putSafety("deviceid", DeviceInfoUtil.getDeviceId())
                .putSafety("deviceId", DeviceInfoUtil.getMD5RealIMEI())
                .putSafety("lbs", LocationInfoUtil.getLongitude() + "," +
                        LocationInfoUtil.getLatitude())
                .putSafety("code", verifyCode)
                .putSafety("password", EncryptUtil.encryptCredits(mobile.toLowerCase(), DeviceInfoUtil.getMD5RealIMEI()))
                .putSafety("appid", AppInfoUtil.getOEMAppId())
                .putSafety(LoginIntentConstants.VCODE, vcode)
                .putSafety("distribution", AppInfoUtil.getChannelName());
    }
}
