package com.wellatro.news.api.account;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.tasks.BaseTaskListener;

import org.json.JSONObject;

/**
 * Asks the server for a new picture captcha before a mobile registration; the caller's listener
 * hears whether it was sent.
 */
public class GetCaptchaApi extends BaseAPITask {

    public GetCaptchaApi(BaseTaskListener listener) {
        super(listener);
        mApiRequest = new APIRequest("user/get-captcha");
        mApiName = "get-captcha";
    }

    public void setGetCaptchaInfo(String key, String value) {
        mApiRequest.addPara(key, value);
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
    }
}
