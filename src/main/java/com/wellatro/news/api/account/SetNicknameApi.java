/*
 * Marked deprecated. Sends user/set-nickname with the nickname URL-encoded before it is added.
 */
package com.wellatro.news.api.account;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.tasks.BaseTaskListener;

import java.net.URLEncoder;

import org.json.JSONObject;

@Deprecated
public class SetNicknameApi extends BaseAPITask {

    public SetNicknameApi(BaseTaskListener baseTaskListener) {
        super(baseTaskListener);
        mApiRequest = new APIRequest("user/set-nickname");
        mApiName = "set-nickname";
    }

    public void setNickname(String nickname) {
        // The one-argument URLEncoder.encode uses the platform default charset, so "a b" becomes
        // "a+b". A null nickname throws NullPointerException.
        mApiRequest.addPara("nickname", URLEncoder.encode(nickname));
    }

    @Override
    protected void parseResponseContent(JSONObject result) {
    }

}
