/*
 * Marked deprecated. Sends a GET to user/cookie-to-token and, once the response is parsed, exposes
 * the returned userid and token through the getters. Both getters return null before parsing, and
 * optString turns a missing key into an empty string.
 */
package com.wellatro.news.api.account;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.tasks.BaseTaskListener;

import org.json.JSONObject;

@Deprecated
public class Cookie2TokenAPi extends BaseAPITask {

    String userId;
    String token;

    public Cookie2TokenAPi(BaseTaskListener baseTaskListener) {
        super(baseTaskListener);
        mApiRequest = new APIRequest("user/cookie-to-token");
        mApiName = "cookie-to-token";
        mApiRequest.setMethod("GET");
    }


    @Override
    protected void parseResponseContent(JSONObject result) {
        userId = result.optString("userid");
        token = result.optString("token");
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }


}
