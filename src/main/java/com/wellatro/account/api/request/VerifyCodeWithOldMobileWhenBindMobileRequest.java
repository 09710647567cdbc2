/*
 * Builds the parameters for checking a code sent to the old mobile number of the current account,
 * with wemedia_verify always true.
 */
package com.wellatro.account.api.request;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.network.QueryMap;
import com.wellatro.news.util.AppInfoUtil;
import com.wellatro.news.util.DeviceInfoUtil;

public class VerifyCodeWithOldMobileWhenBindMobileRequest extends QueryMap {
    public VerifyCodeWithOldMobileWhenBindMobileRequest(String oldMobile, String code) {
        // The user id is read from the current account and sent as a string. The OEM app id and
        // device id are read when the request is built.
        putSafety("wemedia_verify", true).putSafety("old_mobile", oldMobile).putSafety("code", code)
                .putSafety("userid", String.valueOf(ApiServiceManager.get(AccountApiService.class).getAccount().userid))
                .putSafety("appid", AppInfoUtil.getOEMAppId()).putSafety("deviceid", DeviceInfoUtil.getDeviceId());
    }
}
