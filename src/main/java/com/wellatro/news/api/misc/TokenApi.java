/*
 * Posts a zipped JSON body holding the Android id and a signed token to "user/token", and keeps
 * the "token" string from the reply. writePostContent signs with the active account's user id. If
 * signing throws, the error is reported and the literal "error" is sent instead. getToken returns
 * null until a response is parsed, and an empty string if the reply lacks "token".
 */
package com.wellatro.news.api.misc;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.tasks.TaskExecuteException;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.DeviceInfoUtil;
import com.wellatro.news.util.sign.SignUtil;
import com.wellatro.report.ReportProxy;

import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenApi extends BaseAPITask {
    private String mToken;

    public TokenApi(BaseTaskListener listener) {
        super(listener);
        mApiRequest = new APIRequest("user/token");
        mApiName = "token";
        mApiRequest.setMethod("POST");
        mApiRequest.setContentZipped(true);
        mApiRequest.setNeedAdVersion(true);
        mHasContentToPost = true;
    }

    @Override
    protected void parseResponseContent(JSONObject jsonObject) {
        if (jsonObject == null)
            return;
        mToken = jsonObject.optString("token");
    }

    public String getToken() {
        return mToken;
    }

    @Override
    protected int writePostContent(OutputStream os) throws TaskExecuteException {
        JSONObject object = new JSONObject();
        try {
            object.put("deviceId", DeviceInfoUtil.getAndroidId());
            String token = "";
            try {
                // Any failure here, including a missing active account, lands in the catch below
                // rather than aborting the request.
                token = SignUtil.getToken(ContextUtil.getContext(), GlobalDataCache.getInstance().getActiveAccount().userid, DeviceInfoUtil.getAndroidId());
            } catch (Exception e) {
                ReportProxy.reportError(e);
                // Keeps the body's shape so the server still gets both keys.
                token = "error";
                e.printStackTrace();
            }
            object.put("token", token);
        } catch (JSONException e) {
            // Only printed; the body then holds whatever was put before the failure, at worst
            // "{}".
            e.printStackTrace();
        }
        return postZippedContent(os, object.toString().getBytes());
    }
}
