/*
 * Downloads the page at a caller-given URL with a GET and, instead of parsing JSON, hands the raw
 * response stream and a document id to HipuDBUtil.saveOneWebContent. A successful save sets a
 * zero-code result. A failed save logs, sets a -1 result and throws API_READ_RESPONSE_FAILED. An
 * optional callback then runs on the worker thread ahead of the base post-processing.
 */
package com.wellatro.news.api;

import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.tasks.TaskConstants;
import com.wellatro.news.util.Log;

import java.io.InputStream;

import org.json.JSONObject;

public class GetWebContentTask extends BaseAPITask {
    private static final String TAG = GetWebContentTask.class.getSimpleName();

    private final String mDocid;
    CallbackOnWorkThread mCallbackOnWorkThread;

    public interface CallbackOnWorkThread {
        void callback();
    }

    public GetWebContentTask(String docid, String url, BaseTaskListener listener, CallbackOnWorkThread cb) {
        super(listener);

        mApiName = "GetWebContentTask";
        mApiRequest = new APIRequest("");

        mApiRequest.setFullPath(url);
        mApiRequest.setMethod("GET");

        mDocid = docid;

        mCallbackOnWorkThread = cb;
    }

    @Override
    protected void readAndParseResponse(InputStream in) throws APIException {
        // A null stream returns at once, leaving mApiResult and apiEndTime unset.
        if (in == null) {
            return;
        }

        apiEndTime = System.currentTimeMillis();

        // The stream is closed on both branches, and a false return from the save is treated as an
        // empty response.
        if (HipuDBUtil.saveOneWebContent(mDocid, in)) {
            mApiResult = new APIResult(0, null, null, 0);

            try {
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        Log.e(TAG, "empty response occur. API:\n" + mApiRequest.getFullUrl());

        mApiResult = new APIResult(-1, "empty response", null, 0);
        try {
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw new APIException(TaskConstants.API_READ_RESPONSE_FAILED);
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        throw new RuntimeException("Not implemented");
    }

    @Override
    protected void postProcessBeforeUIThread() {
        // Invoked before the base post-processing, on the same worker thread, whether the save
        // produced a zero or a -1 result.
        if (mCallbackOnWorkThread != null) {
            mCallbackOnWorkThread.callback();
        }
        super.postProcessBeforeUIThread();
    }
}
