/*
 * Sends an invite code as a GET request and ignores the reply body. A caller calls setInviteCode
 * before the task runs; it adds the code together with a fixed platform value of 1, the device
 * IMEI from DeviceInfoUtil and a fixed app id.
 */
package com.wellatro.news.api.deepshare;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.util.DeviceInfoUtil;

import org.json.JSONObject;

public class UserInviteCodeUploadeApi extends BaseAPITask {


    public UserInviteCodeUploadeApi(BaseTaskListener listener) {
        super(listener);
        mApiRequest = new APIRequest("invite/bind");
        mApiRequest.setMethod("GET");
        mApiName = "invite-bind";
    }


    public void setInviteCode(String inviteCode) {
        mApiRequest.addPara("invite_code", inviteCode);
        mApiRequest.addPara("platform", 1);
        mApiRequest.addPara("m1",  DeviceInfoUtil.getRealIMEI());
        mApiRequest.addPara("appid", "wellatro");
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
    }


}
