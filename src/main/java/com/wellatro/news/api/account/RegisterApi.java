/*
 * Reuses BaseLoginApi's request, points it at user/register, and adds the MD5 IMEI as deviceId.
 * Registration details are added through the inherited setters.
 */
package com.wellatro.news.api.account;

import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.util.DeviceInfoUtil;

public class RegisterApi extends BaseLoginApi {

    private static final String TAG = RegisterApi.class.getSimpleName();

    public RegisterApi(BaseTaskListener baseTaskListener) {
        super(baseTaskListener);
        mApiRequest.setRequestPath("user/register");
        mApiRequest.addPara("deviceId", DeviceInfoUtil.getMD5RealIMEI());
        mApiName = "register";
    }
}
