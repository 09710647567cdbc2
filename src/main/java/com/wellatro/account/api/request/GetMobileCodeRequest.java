/*
 * Builds the parameters for requesting a mobile verification code: the number, the image captcha
 * answer, and a secret computed from the device id and OEM app id.
 */
package com.wellatro.account.api.request;

import com.wellatro.network.QueryMap;
import com.wellatro.news.util.AppInfoUtil;
import com.wellatro.news.util.DeviceInfoUtil;
import com.wellatro.news.util.EncryptUtil;

public class GetMobileCodeRequest extends QueryMap {
    public GetMobileCodeRequest(String mobile, String imageCaptchaValue) {
        String deviceId = DeviceInfoUtil.getDeviceId();
        String appId = AppInfoUtil.getOEMAppId();
        // The device id is lowercased before encryption, so differently cased device ids yield the
        // same secret.
        String secret = EncryptUtil.encryptCredits(deviceId.toLowerCase(), appId);
        // Both deviceid (raw device id) and deviceId (hashed IMEI) are sent as separate keys.
        putSafety("mobile", mobile).putSafety("captcha", imageCaptchaValue)
                .putSafety("secret", secret).putSafety("appid", appId)
                .putSafety("deviceid", deviceId).putSafety("deviceId", DeviceInfoUtil.getMD5RealIMEI());
    }
}
