/*
 * Configurable API task for a single URL. Callers add query parameters, may switch it to a gzipped
 * POST, and read the parsed JSON through getJsonObj. One constructor keeps the base defaults, and
 * the other turns off cookies and body parsing.
 */
package com.wellatro.news.api;

import android.text.TextUtils;

import com.wellatro.news.api.account.APIExecutor;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.tasks.TaskExecuteException;

import java.io.OutputStream;

import org.json.JSONObject;

public class GetSimpleJsonApi extends JsonObservableAPI implements APIExecutor.JsonProvider {

    private String mRequestBody;

    public GetSimpleJsonApi(BaseTaskListener taskListener, String requestUrl, String name) {
        // Keeps the base defaults, so cookies are sent and the reply is parsed as JSON.
        super(taskListener);
        mApiRequest = new APIRequest(requestUrl);
        mApiName = name;
    }

    public GetSimpleJsonApi(String name, String ulrString) {
        this(name, ulrString, null);
    }

    public GetSimpleJsonApi(String name, String ulrString, BaseTaskListener taskListener) {
        super(taskListener);
        // Only the status and body length are recorded, no cookie is sent, and no JSON parsing
        // happens.
        mbEmptyResponse = true;
        mbNeedCookies = false;
        mIsJSONResult = false;
        mApiRequest = new APIRequest("");
        mApiName = name;
        mApiRequest.setFullPath(ulrString);
    }

    public void setInfo(String key, String value) {
        // The String overload also skips empty values; the boolean and int overloads only require
        // a key.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        mApiRequest.addPara(key, value);
    }

    public void setInfo(String key, boolean value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        mApiRequest.addPara(key, value);
    }

    public void setInfo(String key, int value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        mApiRequest.addPara(key, value);
    }

    @Override
    public JSONObject getJsonObj() {
        return getResponseJson();
    }

    public void setPostContent(String content) {
        // Empty content leaves the request as GET; otherwise it becomes a gzipped POST.
        if (!TextUtils.isEmpty(content)) {
            mRequestBody = content;
            mApiRequest.setMethod("POST");
            mApiRequest.setContentZipped(true);
            setContentToPostFlag(true);
        }
    }

    @Override
    protected int writePostContent(OutputStream out) throws TaskExecuteException {
        if (!TextUtils.isEmpty(mRequestBody)) {
            // With no body, returns 0, which the base class treats as the form-encoded content
            // type.
            return postZippedContent(out, mRequestBody.getBytes());
        }
        return 0;
    }

    public void setFullUrl(String url) {
        if (mApiRequest != null) {
            mApiRequest.setFullPath(url);
        }
    }

    public void setContentType(String type) {
        // Passing null restores the type inferred from the body.
        mContentType = type;
    }
}
