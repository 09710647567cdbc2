/*
 * Builds the parameters for sending a code when binding a mobile number to the current account,
 * with the user id, OEM app id, device id and captcha.
 */
package com.wellatro.account.api.request;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.network.QueryMap;
import com.wellatro.news.util.AppInfoUtil;
import com.wellatro.news.util.DeviceInfoUtil;

public class SendCodeWhenBindMobileRequest extends QueryMap {
    public SendCodeWhenBindMobileRequest(String mobile, String captcha,boolean isNeedUserConfirm) {
        // The user id comes from the current account in AccountApiService and is sent as a string,
        // so an account must be present.
        putSafety("binding_mobile", mobile)
                .putSafety("userid", String.valueOf(ApiServiceManager.get(AccountApiService.class).getAccount().userid))
                .putSafety("appid", AppInfoUtil.getOEMAppId())
                .putSafety("deviceid", DeviceInfoUtil.getDeviceId())
                .putSafety("captcha", captcha);
        // user_confirm is only added when true; false leaves the key out.
        if(isNeedUserConfirm){
            putSafety("user_confirm", isNeedUserConfirm);
        }
    }
}
