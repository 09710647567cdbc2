/*
 * Builds a request to the A/B test configuration endpoint, tagged with platform, app id, device
 * id, model and brand. The response body is accepted, but nothing from it is kept, so listeners
 * get only the base task's result.
 */
package com.wellatro.news.api.misc;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.util.DeviceInfoUtil;
import com.wellatro.news.util.RomUtil;

import org.json.JSONObject;

public class ABTestInfoApi extends BaseAPITask {
    public ABTestInfoApi(BaseTaskListener listener) {
        super(listener);
        mApiRequest = new APIRequest("config/abtest");
        mApiName = "abtest";
        mApiRequest.addPara("type", "android");
        mApiRequest.addPara("appid", "wellatro");
        mApiRequest.addPara("deviceid", DeviceInfoUtil.getDeviceId());
        // Non-debug builds switch the request to the HTTPS server; debug builds keep the default.
        if (!CommonBusinessModule.getInstance().isDebugBuild()) {
            mApiRequest.mUsingHttpsServer = true;
        }
        mApiRequest.addPara("device_model", RomUtil.getModel());
        mApiRequest.addPara("device_brand", RomUtil.getBrand());
    }

    @Override
    protected void parseResponseContent(JSONObject jo) {

    }
}
