/*
 * Builds the parameters for a guest login from a user name, with device identifiers, and chained
 * setters, each returning this, that add channel keywords and a URL-encoded address when
 * non-empty.
 */
package com.wellatro.account.api.request;

import android.text.TextUtils;

import com.wellatro.network.QueryMap;
import com.wellatro.news.util.AppInfoUtil;
import com.wellatro.news.util.DeviceInfoUtil;
import com.wellatro.news.util.EncryptUtil;

import java.net.URLEncoder;

public class GuestLoginRequest extends QueryMap {
    public GuestLoginRequest(String userName) {
        // The secret comes from the lowercased user name and the OEM app id.
        String secret = EncryptUtil.encryptCredits(userName.toLowerCase(), AppInfoUtil.getOEMAppId());
        // The password is derived from the user name itself, lowercased and encrypted with the
        // original user name as the second argument, so the caller supplies no password.
        putSafety("username", userName)
                .putSafety("password", EncryptUtil.encryptCredits(userName.toLowerCase(), userName))
                .putSafety("secret", secret).putSafety("token", DeviceInfoUtil.getDeviceId())
                .putSafety("deviceId", DeviceInfoUtil.getMD5RealIMEI())
                .putSafety("androidId", DeviceInfoUtil.getMD5AndroidId());
    }

    /**
     * SetPreservedChannel
     */
    public GuestLoginRequest setPreservedChannel(String preservedChannel) {
        if (!TextUtils.isEmpty(preservedChannel)) {
            // keywords_index is always 2 when a preserved channel is given; an empty or null
            // channel adds neither key.
            putSafety("keywords", preservedChannel).putSafety("keywords_index", 2);
        }
        return this;
    }

    /**
     * Set guest address info
     */
    public GuestLoginRequest setAddress(String address) {
        if (!TextUtils.isEmpty(address)) {
            // Uses the single-argument URLEncoder.encode, which encodes with the platform default
            // charset.
            putSafety("city_info", URLEncoder.encode(address));
        }
        return this;
    }
}
