/*
 * Calls user/binding-mobile2, over HTTPS outside debug builds, and keeps the raw response object
 * so that the APIExecutor.JsonProvider contract can return it through getJsonObj.
 */
package com.wellatro.news.api.account;

import android.text.TextUtils;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.tasks.BaseTaskListener;

import org.json.JSONObject;

public class MobileBindingApi extends BaseAPITask implements APIExecutor.JsonProvider {

    private JSONObject jsonObj;

    public MobileBindingApi(BaseTaskListener baseTaskListener) {
        super(baseTaskListener);

        String url = "user/binding-mobile2";
        mApiRequest = new APIRequest(url);
        mApiName = "mobileBinding";
        if (!CommonBusinessModule.getInstance().isDebugBuild())
            mApiRequest.mUsingHttpsServer = true;
    }

    @Override
    protected void parseResponseContent(JSONObject result) {
        // Stays null until a response is parsed, so getJsonObj returns null before that.
        jsonObj = result;
    }

    public void setInfo(String key, String value) {
        // A pair whose key or value is null or empty is silently skipped.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value))
            mApiRequest.addPara(key, value);
    }

    public void setInfo(String key, boolean boo) {
        // Boolean parameters are always added, with no checks.
        mApiRequest.addPara(key, boo);
    }

    @Override
    public JSONObject getJsonObj() {
        return jsonObj;
    }

}
