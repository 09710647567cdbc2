/*
 * Sends the upload parameters as a zipped JSON POST to the "debug/get-kss-token" endpoint and
 * keeps the response's "result" string as a signature. The constructor builds the body once.
 * writePostContent serializes that body when the base task sends it. parseResponseContent stores
 * the string that getSignature returns. A one-count latch is created and exposed to callers.
 */
package com.wellatro.ugc.upload.api;

import android.support.annotation.NonNull;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.tasks.TaskExecuteException;
import com.wellatro.news.util.DeviceInfoUtil;

import java.io.OutputStream;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUgcUploadTokenApi extends BaseAPITask {

    private final JSONObject mRequestObj;
    private final CountDownLatch mLatch;
    /**
     * Starts empty so getSignature returns "" rather than null before any response, or when the
     * response is null.
     */
    private String mSignature = "";

    public GetUgcUploadTokenApi(BaseTaskListener listener, @NonNull String kssToken,
                                String method, String type, String date, String md5, String resource, String headers) {
        super(listener);
        this.mRequestObj = new JSONObject();
        mApiRequest = new APIRequest("debug/get-kss-token");
        mApiName = "get-kss-token";
        mApiRequest.setMethod("POST");
        mApiRequest.setContentZipped(true);
        try {
            mRequestObj.put("token", kssToken);
            mRequestObj.put("deviceId", DeviceInfoUtil.getAndroidId());
            mRequestObj.put("http_method", method);
            mRequestObj.put("content_type", type);
            mRequestObj.put("date", date);
            mRequestObj.put("content_md5", md5);
            mRequestObj.put("resource", resource);
            mRequestObj.put("headers", headers);
        } catch (JSONException e) {
            // A failed put is only logged, and construction goes on with the fields added so far.
            e.printStackTrace();
        }
        // A count of one means a single countDown releases every waiter.
        mLatch = new CountDownLatch(1);
    }

    @Override
    protected int writePostContent(OutputStream outputStream) throws TaskExecuteException {
        // The JSON text is encoded with the platform default charset before postZippedContent
        // compresses it.
        return postZippedContent(outputStream, mRequestObj.toString().getBytes());
    }

    @Override
    protected void parseResponseContent(JSONObject result) {
        if (result == null) {
            return;
        }
        // optString gives "" when "result" is absent.
        this.mSignature = result.optString("result");
    }

    public String getSignature() {
        return mSignature;
    }

    public CountDownLatch getLatch() {
        return mLatch;
    }
}
