/*
 * Fetches the current activity's details from config/activity-version, keeps its id, count, page
 * URL and name for the getters, and passes the same four values to the shared ActivityVersionUtil
 * instance.
 */
package com.wellatro.news.api.message;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.api.misc.ActivityVersionUtil;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.util.RefreshControlUtil;

import org.json.JSONObject;

public class GetActivityUrlApi extends BaseAPITask {

    String activityPageUrl;
    int activityId;
    int activityNum;
    String activityName;

    public GetActivityUrlApi(BaseTaskListener listener) {
        super(listener);
        mApiRequest = new APIRequest("config/activity-version");
        mApiName = "activityInfo";
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        // Recorded before the null check, so the time is saved even when the reply has no body.
        RefreshControlUtil.saveLastOperationTime(RefreshControlUtil.OPERATION.FETCH_MESSAGE_LIST);
        if (json == null) {
            return;
        }
        JSONObject activity = json.optJSONObject("result");

        // Without a "result" object the fields keep their defaults (null strings, zero ints) and
        // ActivityVersionUtil is not updated; inside "result", missing keys read as empty strings
        // or 0.
        if (activity != null) {
            activityPageUrl = activity.optString("url");
            activityName = activity.optString("name");
            activityId = activity.optInt("id");
            activityNum = activity.optInt("num");
            ActivityVersionUtil util = ActivityVersionUtil.getInstance();
            util.updateActivityInfo(activityId, activityNum, activityPageUrl, activityName);
        }

    }

    public String getActivityPageUrl() {
        return activityPageUrl;
    }

    public int getActivityId() {
        return activityId;
    }

    public int getActivityNum() {
        return activityNum;
    }

    public String getActivityName() {
        return activityName;
    }


}
