/*
 * Asks the client-version endpoint for the latest release, sending platform, app id, a fixed
 * package name, OS release, brand, device id and push type. Callers may add further parameters
 * with addParam before dispatch. On success, the response's result.latest_version and top-level
 * appinfo are combined into an UpdateVersionInfo, read through getUpdateVersion.
 */
package com.wellatro.news.api.misc;

import android.os.Build;
import android.text.TextUtils;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.UpdateVersionInfo;
import com.wellatro.news.push.IPushDelegate;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.util.DeviceInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口:检查版本升级
 */

@SuppressWarnings("unused")
public class CheckUpdateApi extends BaseAPITask {
    private UpdateVersionInfo mVersion;

    public CheckUpdateApi(BaseTaskListener listener) {
        super(listener);
        mApiRequest = new APIRequest("config/client-version");
        mApiName = "client-version";
        mApiRequest.addPara("type", "android");
        mApiRequest.addPara("appid", "wellatro");
        mApiRequest.addPara("pname", "com.hipu.wellatro.debug");
        mApiRequest.addPara("android_version", Build.VERSION.RELEASE);
        mApiRequest.addPara("android_brand", Build.BRAND);
        mApiRequest.addPara("deviceid", DeviceInfoUtil.getRealIMEI());
        // The push type is sent only when it differs from one particular value, so for that type
        // the server gets no push parameter.
        if (!TextUtils.equals(IPushDelegate.getInstance().getPushType(), "xiaomiPush"))
            mApiRequest.addPara("push", IPushDelegate.getInstance().getPushType());
    }


    public void addParam(String key, String value) {
        mApiRequest.addPara(key, value);
    }

    public UpdateVersionInfo getUpdateVersion() {
        return mVersion;
    }

    @Override
    protected void parseResponseContent(final JSONObject jo) {
        if (jo == null) {
            return;
        }

        try {
            // result and latest_version are required: getJSONObject throws if either is missing,
            // leaving mVersion null. appinfo is optional and is passed as null when absent.
            JSONObject result = jo.getJSONObject("result");
            JSONObject versionObj = result.getJSONObject("latest_version");
            JSONObject appinf = jo.optJSONObject("appinfo");
            mVersion = UpdateVersionInfo.fromJSON(versionObj, appinf);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
