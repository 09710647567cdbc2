package com.wellatro.news.api.push;

import android.os.Build;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.GlobalDataCache;

import org.json.JSONObject;

public class PushPingApi extends BaseAPITask {
    /**
     * No task listener is passed. userid is read from the active account when the request is
     * built, and rid carries the given channel id.
     */
    public PushPingApi(String pushChannelId) {
        super(null);
        mApiRequest = new APIRequest("push/ping-for-android");
        mApiName = "ping-for-android";
        mApiRequest.addPara("appid", "wellatro");
        mApiRequest.addPara("rid", pushChannelId);
        mApiRequest.addPara("device", Build.DEVICE);
        mApiRequest.addPara("brand", Build.BRAND);
        mApiRequest.addPara("userid", GlobalDataCache.getInstance().getActiveAccount().userid);
    }

    @Override
    protected void parseResponseContent(JSONObject jsonObject) {
    }

}
