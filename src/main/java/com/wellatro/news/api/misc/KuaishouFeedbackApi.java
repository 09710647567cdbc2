/*
 * Sends a play or click feedback event for a video to an external promotion endpoint, building a
 * full GET URL in sendFeedback and dispatching this task. readAndParseResponse replaces the base
 * reading. The body is read as UTF-8, then either handed to handleNonJsonResult or parsed as JSON,
 * whose ret and msg fields decide between a success and an error APIResult. Outcomes reach a
 * shared static listener that only logs them.
 */
package com.wellatro.news.api.misc;

import android.text.TextUtils;

import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.news.api.APIException;
import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.APIResult;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.tasks.TaskConstants;
import com.wellatro.news.tasks.TaskExecuteException;
import com.wellatro.news.util.JsonUtil;
import com.wellatro.news.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

public class KuaishouFeedbackApi extends BaseAPITask {
    private static final String URL = "https://promotion-partner.kuaishou.com/rest/n/promotion/p?adid=22";
    private static final String TAG = KuaishouFeedbackApi.class.getSimpleName();

    /**
     * Source-retention constants that mark the allowed values of sendFeedback's feedType argument,
     * which is only logged.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface KuaishouFeedType {
        String EVENT_PLAY = "EVENT_PLAY";
        String EVTNT_CLICK = "EVENT_CLICK";
    }

    /**
     * Static, so all instances share it; it writes success, failure or cancel to the log and does
     * nothing else.
     */
    private static final BaseTaskListener mListener = new BaseTaskListener() {
        @Override
        public void onAllFinish(BaseTask obj) {
            Log.i(TAG, obj.getResult().isSuccessful() ? "Kuaishou feedback success" : "Kuaishou feedback failed");
        }

        @Override
        public void onCancel() {
            Log.i(TAG, "Kuaishou feedback cancel");
        }
    };

    public KuaishouFeedbackApi(BaseTaskListener listener) {
        super(mListener);
    }

    @Override
    protected void readAndParseResponse(final InputStream in) throws APIException {
        StringBuilder sb = new StringBuilder();
        try {
            Reader reader = new InputStreamReader(in, "UTF-8");
            char[] b = new char[2048];
            int len;
            // Reads 2048-char chunks until read returns -1; a zero-length read is skipped rather
            // than ending the loop.
            do {
                len = reader.read(b);
                if (len > 0)
                    sb.append(b, 0, len);
            } while (len > -1);

            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw new APIException(4);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e(TAG, "readAll  threw an exception");
            if (sb.length() < 10) {
                Log.d(TAG, "net error API_READ_RESPONSE_FAILED");
                throw new APIException(TaskConstants.API_READ_RESPONSE_FAILED);
            }
        }

        // The end time is taken once reading completes, before any parsing.
        apiEndTime = System.currentTimeMillis();
        String rs = sb.toString();
        if (mApiRequest != null) {
            Log.v(TAG, "api:  " + mApiRequest.getRequestPath() + "  ++++ api reponse:\n" + rs);
        }

        // When mIsJSONResult is false, the raw text goes to handleNonJsonResult, and its failure
        // becomes a parse-failure error; the JSON checks below are skipped.
        if (!mIsJSONResult) { //以字符串形式处理结果
            Log.v(TAG, "need to handle none json result");

            try {
                mApiResult = new APIResult(handleNonJsonResult(rs), "", null, rs.length());
            } catch (TaskExecuteException e) {
                throw new APIException(TaskConstants.API_PARSE_RESPONSE_FAILED);
            }

            return;
        }

        // An empty body is rejected only when a request exists; with mApiRequest null, an empty
        // string reaches createJSONObject.
        if (TextUtils.isEmpty(rs) && mApiRequest != null) {
            Log.w(TAG, "empty response occur. API:\n" + mApiRequest.getFullUrl());
            throw new APIException(TaskConstants.API_READ_RESPONSE_FAILED);
        }

        //parse as json
        JSONObject jo = createJSONObject(rs);
        int rc = JsonUtil.readIntFromJson(jo, "ret", -1);
        String errMsg = JsonUtil.readStringFromJson(jo, "msg");
        // ret 0 means success: parseResponseContent runs first, then the result wraps the object.
        // Any other code, including the -1 fallback given to readIntFromJson, is stored with msg
        // as an error result.
        if (rc == 0) {
            parseResponseContent(jo);
            mApiResult = new APIResult(jo);
        } else {
            Log.d(TAG, "response error code = " + rc + " message = " + errMsg);
            mApiResult = new APIResult(rc, errMsg, jo, rs.length());
        }
    }

    /**
     * Each call replaces mApiRequest with a fresh GET request, whose full path is the fixed URL
     * plus photo id, client IP and app type, then dispatches it. Exceptions are logged, not
     * thrown.
     */
    public void sendFeedback(String photoId, @KuaishouFeedType String feedType, String netType) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(URL);
            sb.append("&photo_id=").append(photoId);
            sb.append("&ip=").append(AdvertisementUtil.mClientIp);
            sb.append("&app_type=").append("android");

            mApiRequest = new APIRequest("");
            mApiRequest.setFullPath(sb.toString());
            mApiRequest.setMethod("GET");
            dispatch();
            Log.i(TAG, "Send kuaishou feedback " + feedType);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    @Override
    protected void parseResponseContent(JSONObject jo) {
        if (jo == null) {
            return;
        }

        // The read values are discarded. When ret or msg is missing, the exception is logged in
        // place of the full object.
        try {
            // 缺少字段时抛出异常
            jo.getInt("ret");
            jo.getString("msg");
            Log.i(TAG, jo.toString());
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }
}
