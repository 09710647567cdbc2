/*
 * Sends a third-party account binding request with token, id, expiry, token source and platform
 * parameters. The response is parsed by the apiType given to setBindingToken: type 0 yields a list
 * of Channel objects, and any other type parses nothing.
 */
package com.wellatro.news.api.account;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.Channel;
import com.wellatro.news.tasks.BaseTaskListener;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class BindThirdPartyApi extends BaseAPITask {
    private int mApiType;
    private LinkedList<Channel> mResultList;

    public BindThirdPartyApi(BaseTaskListener listener) {
        super(listener);
        mApiRequest = new APIRequest("user/binding-account");
        mApiName = "binding-account";
    }
    
    public LinkedList<Channel> getResultList() {
        return mResultList;
    }

    /**
     * The apiType is kept only for choosing the parser; it is not sent. Without this call mApiType
     * stays 0, so the channel-list parser is used.
     */
    public void setBindingToken(int apiType, String token, String openid, long expire, int tokenFrom, int platform) {
        this.mApiType = apiType;
        mApiRequest.addPara("access_token", token);
        mApiRequest.addPara("sid", openid);
        mApiRequest.addPara("expires_in", expire);
        mApiRequest.addPara("token_from", tokenFrom);
        mApiRequest.addPara("platform", platform);
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        if (mApiType == 0) {
            parseForChannelList(json);
        } else {
            parseResponseContentForQuestion(json);
        }
    }

    private void parseForChannelList(JSONObject json) {
        // A null response leaves mResultList untouched, so it stays null if no earlier parse set
        // it.
        if (json == null) return;
        mResultList = new LinkedList<Channel>();
        try {
            // A missing "channels" key throws JSONException and leaves an empty list. A partly
            // read array keeps the channels parsed before the error, and entries Channel.fromJSON
            // rejects as null are skipped.
            JSONArray channels = json.getJSONArray("channels");
            if (channels != null) {
                for (int i = 0; i < channels.length(); i++) {
                    Channel c = Channel.fromJSON(channels.getJSONObject(i));
                    if (c != null) {
                        mResultList.add(c);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only checks for null; a non-zero apiType therefore produces no result list.
     */
    public void parseResponseContentForQuestion(JSONObject json) {
        if (json == null) return;
    }
}
