/*
 * Builds the parameters for sending a verification code to the old mobile number of the current
 * account, with wemedia_verify always true.
 */
package com.wellatro.account.api.request;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.network.QueryMap;
import com.wellatro.news.util.AppInfoUtil;
import com.wellatro.news.util.DeviceInfoUtil;

public class SendCodeWithOldMobileWhenReBindMobileRequest extends QueryMap {
    public SendCodeWithOldMobileWhenReBindMobileRequest(String oldMobile) {
        // The user id is read from the current account and sent as a string, so an account must be
        // present.
        putSafety("wemedia_verify", true).putSafety("old_mobile", oldMobile).putSafety("userid",
                String.valueOf(ApiServiceManager.get(AccountApiService.class).getAccount().userid))
                .putSafety("appid", AppInfoUtil.getOEMAppId()).putSafety("deviceid", DeviceInfoUtil.getDeviceId());
    }
}
