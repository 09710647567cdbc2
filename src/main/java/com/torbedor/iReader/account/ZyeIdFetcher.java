/*
 * Fetches the zyeid for a user name with a signed POST and stores it on the account when the
 * server returns a non-empty one. ZyeIdHttpListener calls back into parseResponse and reads
 * callback and errorCode, so the fetcher's fields carry state from the request to its response.
 */
package com.torbedor.iReader.account;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.HttpTask;

import java.util.Map;

import org.json.JSONObject;

/**
 * Requests the zyeid of an account, at most once every two minutes.
 */
public class ZyeIdFetcher
{

    private static final int MIN_REQUEST_INTERVAL_MS = 1000 * 60 * 2;
    /**
     * Static, so every fetcher instance in the process shares the throttle.
     */
    private static long lastRequestTime = 0;
    private HttpTask httpTask;
    ZyeIdCallback callback;
    int errorCode;

    public ZyeIdFetcher()
    {
    }

    public void fetchZyeId(String userName)
    {
        fetchZyeId(userName, null);
    }

    public void fetchZyeId(String userName, ZyeIdCallback callback)
    {
        long curTime = System.currentTimeMillis();
        // Math.abs also blocks requests when the clock has moved back by less than two minutes;
        // for example a call 90 s after the last one is dropped, while one at 121 s goes out.
        if (Math.abs(curTime - lastRequestTime) < MIN_REQUEST_INTERVAL_MS)
            return;
        // Recorded before the request is sent, so even a failed request blocks further requests
        // for the full interval.
        lastRequestTime = curTime;
        // Stored only for a request that goes out: a throttled call gets neither onStart nor
        // onResult, and the request under way keeps reporting to its own caller.
        this.callback = callback;
        httpTask = new HttpTask(new ZyeIdHttpListener(this));
        Map<String, String> params = buildParams(userName);
        if (this.callback != null)
            this.callback.onStart();
        httpTask.post(URL.appendURLParamNoSign(URL.URL_ACCOUNT_ZYEID), params);
    }

    private Map<String, String> buildParams(String userName)
    {
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put(ZyeIdParamKeys.KEY_USER_NAME, userName);
        AccountRequestBase.signParams(map);
        return map;
    }

    /**
     * Returns true only for code 0 with a non-empty zyeid; errorCode holds the server code, or
     * keeps its earlier value when parsing fails before the code is read.
     */
    final boolean parseResponse(String response)
    {
        try
        {
            JSONObject object = new JSONObject(response);
            errorCode = object.getInt(ZyeIdResponseKeys.KEY_CODE);
            if (errorCode == 0)
            {
                JSONObject body = object.getJSONObject(ZyeIdResponseKeys.KEY_BODY);
                String zyeid = body.getString(ZyeIdResponseKeys.KEY_ZYEID);
                if (!TextUtils.isEmpty(zyeid))
                {
                    Account.getInstance().setZyeid(zyeid);
                    return true;
                }
            }
        } catch (Exception e)
        {
            LOG.e(e);
        }
        return false;
    }

    class ZyeIdParamKeys
    {
        static final String KEY_USER_NAME = "user_name";

    }

    class ZyeIdResponseKeys
    {

        static final String KEY_CODE = "code";
        static final String KEY_BODY = "body";
        static final String KEY_ZYEID = "zyeid";

    }
}
