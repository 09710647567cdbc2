/*
 * Builds the parameters for sending a password-reset code to a user name, with the OEM app id,
 * device id and a secret derived from them.
 */
package com.wellatro.account.api.request;

import com.wellatro.network.QueryMap;
import com.wellatro.news.util.AppInfoUtil;
import com.wellatro.news.util.DeviceInfoUtil;
import com.wellatro.news.util.EncryptUtil;

public class SendCodeWhenResetPasswordRequest extends QueryMap {

    public SendCodeWhenResetPasswordRequest(String username) {
        String appId = AppInfoUtil.getOEMAppId();
        String deviceID = DeviceInfoUtil.getDeviceId();
        // The device id is lowercased before encryption, but the raw device id is what is sent
        // under deviceid.
        String encryptedSecret = EncryptUtil.encryptCredits(deviceID.toLowerCase(), appId);
        putSafety("username", username).putSafety("appid", appId).putSafety("secret", encryptedSecret)
                .putSafety("deviceid", deviceID);
    }
}
