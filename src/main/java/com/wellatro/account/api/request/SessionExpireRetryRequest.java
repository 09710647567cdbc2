/*
 * Builds the parameters for logging in again after a session expires, with the same user-name
 * casing and password encryption as RegisterAccountRequest and an optional sync flag.
 */
package com.wellatro.account.api.request;

import com.wellatro.network.QueryMap;
import com.wellatro.news.util.DeviceInfoUtil;
import com.wellatro.news.util.EncryptUtil;

public class SessionExpireRetryRequest extends QueryMap {
    public SessionExpireRetryRequest(String userName, String password) {
        final String lowercaseUserName;
        // Names starting with "HG_" and without "@" keep their case; every other name is
        // lowercased, so "Bob@X" is sent as "bob@x".
        if (userName.startsWith("HG_") && !userName.contains("@")) {
            lowercaseUserName = userName;
        } else {
            lowercaseUserName = userName.toLowerCase();
        }
        // The password is always encrypted with the lowercased name, regardless of the casing
        // chosen for the name sent.
        final String encryptPwd = EncryptUtil.encryptCredits(userName.toLowerCase(), password);
        putSafety("username", lowercaseUserName).putSafety("password", encryptPwd)
                .putSafety("deviceId", DeviceInfoUtil.getMD5RealIMEI());
    }

    /**
     * sync account data
     *
     * @param isFromOfflinePop fromOfflinePop
     * @return SessionExpireRetryRequest
     */
    public SessionExpireRetryRequest syncAccountData(boolean isFromOfflinePop) {
        // Only true adds sync; false adds nothing.
        if (isFromOfflinePop) {
            putSafety("sync", 1);
        }
        return this;
    }
}
