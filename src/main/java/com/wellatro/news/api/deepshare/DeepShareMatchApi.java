/*
 * Builds a zipped JSON POST that describes the current user and device, sends it to a match
 * endpoint, and exposes the fields of the reply through getters. A caller creates the task with a
 * listener, or with a full path as well, and fills the body with setParam or setDefaultParam
 * before the base task runs. writePostContent sends that body, and parseResponseContent then fills
 * the match flag, user id, wuid, uid, in-app data and report object that the getters read. While
 * no body is set, writePostContent writes nothing and returns 0.
 */
package com.wellatro.news.api.deepshare;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.tasks.TaskExecuteException;
import com.wellatro.news.util.Log;

import java.io.OutputStream;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class DeepShareMatchApi extends BaseAPITask {
    private final String TAG = "DeepShareMatchApi";

    public static final String FIXEDDEEPSHAREURLA1 = "http://ds.news.example/deeplink/v1/match";
    public static final String FIXEDDEEPSHAREURLA3 = "http://10.103.8.3:9001/deeplink/v1/match";

    public static final String FAKEDCLICKCHANNEL = "{\"wuid\": \"1213134\", \"uid\": \"1\", deep_message: {\"actionMethod\": \"CLICK_CHANNEL\", \"fromid\": \"m973\"}}";
    public static final String FAKEDCLICKDOC = "{\"wuid\": \"1213134\", \"uid\": \"1\", deep_message: {\"actionMethod\": \"CLICK_DOC\", \"docid\": \"0EXDatJM\"}}";
    public static final String FAKEDCREATECHANNEL = "{\"wuid\": \"1213134\", \"uid\": \"1\", deep_message: {\"actionMethod\": \"CREATE_CHANNEL\", \"fromid\": \"m973\"}}";

    /**
     * JSON body text, set only by setParam or setDefaultParam; it stays null until one of them
     * succeeds.
     */
    private String requestData;

    /**
     * These fields are filled only by parseResponseContent and keep their defaults, false or null,
     * when the reply has no result object.
     */
    private boolean isMatch;
    private String userId;
    private String inAppData;
    private JSONObject reportJSON;
    private String wuid;
    private String mTempApiServer;
    private String uid;

    WeakReference<Context> contextWeakReference;

    /**
     * Pairs each action kind with a lower-case method string kept in actionMethod; UNCLASSIFIED
     * carries the fallback string.
     */
    public enum ActionMethod {
        UNCLASSIFIED("unkown"), CLICKDOC("click_doc"), CLICKCHANNEL("click_channel"), CREATECHANNEL("create_channel");
        ActionMethod(String method){
            this.actionMethod = method;
        }
        public final String actionMethod;
    }

    /**
     * Sets up a POST with a zipped body, a JSON reply and retry enabled, on an empty relative
     * path.
     */
    public DeepShareMatchApi(BaseTaskListener listener) {
        super(listener);
        mApiRequest = new APIRequest("");
        mApiName = "match";

        mbNeedRetry = true;

        //PREPARE POST METHOD
        mApiRequest.setMethod("POST");
        mHasContentToPost = true;
        mApiRequest.setContentZipped(true);
        mIsJSONResult = true;
    }

    /**
     * Unlike the listener-only constructor, this one sets a full path; like it, it marks the
     * request content as zipped.
     */
    public DeepShareMatchApi(String fullLink, BaseTaskListener baseTaskListener) {
        this(baseTaskListener);
        mApiRequest.setFullPath(fullLink);
    }


    public String getUid() {
        return uid;
    }

    @Override
    protected int writePostContent(OutputStream request_out) throws TaskExecuteException {
        // The body is turned into bytes with the platform default charset and passed to
        // postZippedContent.
        if (!TextUtils.isEmpty(this.requestData)) {
            return postZippedContent(request_out, requestData.getBytes());
        }
        return 0;
    }

    /**
     * Returns without touching requestData when userId is null or empty, so any earlier body stays
     * in place. Otherwise it replaces the body with the five fields, with platform fixed to
     * android. A JSONException is only printed, and requestData keeps its previous value.
     */
    public void setParam(String userId,String osVersion,String deviceName,String userIp) {
        if(TextUtils.isEmpty(userId)) return;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("platform", "android");
            jsonObject.put("osVersion", osVersion);
            jsonObject.put("deviceName", deviceName);
            jsonObject.put("userIp", userIp);
            requestData = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //use to set default premar
    public void setDefaultParam() {

        // Fills the same five fields as setParam, taking them from the active account's user id,
        // the OS release, the device model and the cached client IP, with no check for an empty
        // id.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", String.valueOf(GlobalDataCache.getInstance().getActiveAccount().userid));
            jsonObject.put("platform", "android");
            jsonObject.put("osVersion", Build.VERSION.RELEASE);
            jsonObject.put("deviceName", Build.MODEL);
            jsonObject.put("userIp", AdvertisementUtil.mClientIp);
            requestData = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        if (json == null)
            return;
        // reportJSON and the data fields both come from result.data. optString turns missing keys
        // into empty strings, and it returns an object value such as deep_message as its JSON
        // text.
        try {
            JSONObject result_json = json.optJSONObject("result");
            if (result_json != null) {
                reportJSON = result_json.optJSONObject("data");
                // optBoolean gives false when isMatch is missing or is not a boolean.
                isMatch = result_json.optBoolean("isMatch");
                userId = result_json.optString("userId");
                JSONObject data_json = result_json.optJSONObject("data");
                if (data_json != null) {
                    wuid = data_json.optString("wuid");
                    inAppData = data_json.optString("deep_message");
                    uid = data_json.optString("uid");
                }
            }
            Log.d(TAG, "data parse is OK");
        } catch (Exception e) {
            // Any exception is logged and swallowed, so the fields assigned before it keep their
            // new values.
            Log.d(TAG, e.getMessage());
        }
    }

    public String getUserId() {
        return userId;
    }

    public boolean isMatch() {
        return isMatch;
    }

    public String getInAppData() {
        return inAppData;
    }

    /**
     * Returns the result.data object, or null when it was absent or no reply has been parsed.
     */
    public JSONObject getReportString() {
        return reportJSON;
    }

    public String getWuid() {
        return wuid;
    }

}
