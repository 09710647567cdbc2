package com.wellatro.news.api.notification;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.tasks.BaseTaskListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the docs the notification bar recommends. The "recommends" array is kept as JSON text,
 * the form RecommendDataManager stores and parses into NotificationRecommend items.
 */
public class NotificationRecommendApi extends BaseAPITask {

    private String mRecommendsStr;

    public NotificationRecommendApi(BaseTaskListener listener) {
        super(listener);
        mApiRequest = new APIRequest("push/notification-recommend");
        mApiName = "notification-recommend";
    }

    public void setParam() {
        mApiRequest.addPara("count", 10);
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        if (json == null) {
            return;
        }
        JSONArray recommends = json.optJSONArray("recommends");
        if (recommends != null && recommends.length() > 0) {
            mRecommendsStr = recommends.toString();
        }
    }

    /** Null when the answer held no recommendations. */
    public String getRecommendsStr() {
        return mRecommendsStr;
    }
}
