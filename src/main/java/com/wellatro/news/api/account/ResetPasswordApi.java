/*
 * Requests user/reset-password over HTTPS outside debug builds and ignores the response body.
 * setUserInfo adds the username together with the app id.
 */
package com.wellatro.news.api.account;

import android.text.TextUtils;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.tasks.BaseTaskListener;

import org.json.JSONObject;

public class ResetPasswordApi extends BaseAPITask {
    public ResetPasswordApi(BaseTaskListener baseTaskListener) {
        super(baseTaskListener);
        mApiRequest = new APIRequest("user/reset-password");
        mApiName = "reset-password";

        if (!CommonBusinessModule.getInstance().isDebugBuild())
            mApiRequest.mUsingHttpsServer = true;

    }

    public void setUserInfo(String username) {
        mApiRequest.addPara("username", username);
        mApiRequest.addPara("appid", "YOUR_APP_ID");
    }


    @Override
    protected void parseResponseContent(JSONObject result) {
    }

    public void setInfo(String key, String value) {
        // A pair whose key or value is null or empty is dropped, so it never reaches the request.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        mApiRequest.addPara(key, value);
    }

    public void setInfo(String key, boolean boo) {
        // Boolean parameters are always added, with no checks.
        mApiRequest.addPara(key, boo);
    }
}
