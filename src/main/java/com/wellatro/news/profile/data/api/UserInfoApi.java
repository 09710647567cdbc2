/*
 * Reads or updates a user's profile fields through a zipped POST to the user-info endpoint. A
 * caller picks the body with setParam (utk plus intro) or with setUpdateParams (an update action
 * on one field). writePostContent sends that body, and parseResponseContent copies sex, birthday,
 * location and coin data from the result object into the public fields.
 */
package com.wellatro.news.profile.data.api;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.profile.data.CoinItem;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.tasks.TaskExecuteException;

import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoApi extends BaseAPITask {
    /**
     * These constants hold JSON field names that can be passed as fieldName to setUpdateParams;
     * GENDER maps to the server's sex key.
     */
    public static final String GENDER = "sex";
    public static final String BRITHDAY = "birthday";
    public static final String LOCATION = "location";

    public String gender;
    public String birthday;
    public String location;
    public CoinItem coinItem = CoinItem.EMPTY_ITEM;

    private String mUtk;
    /**
     * Each setter replaces this string, so only the last setter call before the task runs is
     * posted.
     */
    private String mRequestBody;

    public UserInfoApi(BaseTaskListener listener) {
        super(listener);

        mApiRequest = new APIRequest("user/user-info");
        mApiName = "user-info";

        mHasContentToPost = true;
        mApiRequest.setMethod("POST");
        mApiRequest.setContentZipped(true);
    }

    public void setParam(String utk, String intro) {
        mUtk = utk;

        // A JSONException here is only printed, and the body is still built from whatever was put
        // before the failure.
        JSONObject postData = new JSONObject();
        try {
            postData.put("utk", utk);
            postData.put("intro", intro);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mRequestBody = postData.toString();
    }

    /**
     * To update user's info.
     *
     * @param fieldName The field that will be modified.
     * @param value     The value that will be modified.
     */
    public void setUpdateParams(@NonNull String fieldName, @NonNull String value) {
        JSONObject postData = new JSONObject();
        try {
            postData.put("action", "update");
            postData.put(fieldName, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mRequestBody = postData.toString();
    }

    @Override
    protected void parseResponseContent(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        JSONObject result = jsonObject.optJSONObject("result");
        if (result != null) {
            // optString yields an empty string for a missing key, so these fields are not null
            // once a result object was parsed.
            gender = result.optString("sex");
            birthday = result.optString("birthday");
            location = result.optString("location");
            coinItem = CoinItem.fromJSON(result);
        }
    }

    @Override
    protected int writePostContent(OutputStream out) throws TaskExecuteException {
        // With no body set, nothing is written and 0 is returned.
        if (!TextUtils.isEmpty(mRequestBody)) {
            return postZippedContent(out, mRequestBody.getBytes());
        }
        return 0;
    }
}
