/*
 * Sends a clear-message request with one caller-named parameter carrying an id; the reply body is
 * not read.
 */
package com.wellatro.news.api.message;

import android.text.TextUtils;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.tasks.BaseTaskListener;

import org.json.JSONObject;

/**
 * Clears messages on the server.
 */
@Deprecated
public class ClearMessageApi extends BaseAPITask {
    public ClearMessageApi(BaseTaskListener listener) {
        super(listener);
        mApiRequest = new APIRequest("message/clear-message");
        mApiName = "clearMessage";
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
    }

    /**
     * An empty or null type adds nothing, so the request goes out bare; setInfo("x", 5) adds
     * parameter x with value 5.
     */
    public void setInfo(String type, int id) {
        if (TextUtils.isEmpty(type))
            return;
        mApiRequest.addPara(type, id);
    }

}
