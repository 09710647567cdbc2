/*
 * Builds the parameters for sending a code when replacing the bound mobile number, carrying the
 * old and new numbers, the current user id, OEM app id, device id and captcha.
 */
package com.wellatro.account.api.request;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.network.QueryMap;
import com.wellatro.news.util.AppInfoUtil;
import com.wellatro.news.util.DeviceInfoUtil;

public class SendCodeWhenReBindMobileRequest extends QueryMap {
    public SendCodeWhenReBindMobileRequest(String oldMobile, String newMobile, String captcha,boolean isNeedUserConfirm) {
        // The user id is read from the current account, so that account must be non-null; the new
        // number goes under binding_mobile.
        putSafety("old_mobile", oldMobile)
                .putSafety("binding_mobile", newMobile)
                .putSafety("userid", String.valueOf(ApiServiceManager.get(AccountApiService.class).getAccount().userid))
                .putSafety("appid", AppInfoUtil.getOEMAppId())
                .putSafety("deviceid", DeviceInfoUtil.getDeviceId())
                .putSafety("captcha", captcha);
        // user_confirm is only added when true.
        if(isNeedUserConfirm){
            putSafety("user_confirm", isNeedUserConfirm);
        }
    }
}
