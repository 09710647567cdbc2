/*
 * Builds the parameters for a user-name and password login. The constructor sets the base fields,
 * and the chained methods, each returning this, add optional sync, verification-code and rpwd
 * fields.
 */
package com.wellatro.account.api.request;

import android.text.TextUtils;

import com.wellatro.account.api.data.LoginIntentConstants;
import com.wellatro.network.QueryMap;
import com.wellatro.news.util.AppInfoUtil;
import com.wellatro.news.util.DeviceInfoUtil;
import com.wellatro.news.util.LocationInfoUtil;

public class CreditsLoginRequest extends QueryMap {

    public CreditsLoginRequest(String userName, String password) {
        putSafety("username", userName).putSafety("password", password)
                .putSafety("appid", AppInfoUtil.getOEMAppId())
                .putSafety("deviceId", DeviceInfoUtil.getMD5RealIMEI());
    }

    /**
     * Sync account data
     */
    public CreditsLoginRequest syncAccountData(boolean isFromOfflinePop) {
        // The sync flag is added only when true; false adds no sync key.
        if (isFromOfflinePop) {
            putSafety("sync", 1);
        }
        return this;
    }

    /**
     * Set vcode
     */
    public CreditsLoginRequest setVcode(String vcode) {
        // A non-empty vcode also brings deviceid and an lbs field formatted as
        // "longitude,latitude". Note deviceid (device id) and deviceId (hashed IMEI, set in the
        // constructor) are separate keys differing only in case.
        if (!TextUtils.isEmpty(vcode)) {
            putSafety(LoginIntentConstants.VCODE, vcode).putSafety("deviceid", DeviceInfoUtil.getDeviceId())
                    .putSafety("lbs", LocationInfoUtil.getLongitude() + "," +
                            LocationInfoUtil.getLatitude());
        }
        return this;
    }

    /**
     * Set rpwd
     */
    public CreditsLoginRequest setRpwd(String rpwd) {
        putSafety("rpwd", rpwd);
        return this;
    }
}
