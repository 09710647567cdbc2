/*
 * Requests the recommended-apps list and turns each element of the response's result array into a
 * RecommendedApp, kept for getResults after the task finishes.
 */
package com.wellatro.news.api.misc;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.RecommendedApp;
import com.wellatro.news.tasks.BaseTaskListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口:获取推荐的app
 */

@SuppressWarnings("unused")
public class AppRecommendationApi extends BaseAPITask {
    /**
     * Starts empty, so getResults never returns null, even when the response lacks a result array
     * or parsing fails.
     */
    private RecommendedApp[] resultList = {};

    public AppRecommendationApi(BaseTaskListener listener) {
        super(listener);
        mApiRequest = new APIRequest("data/friend-apps");
        mApiName = "friend-apps";
    }

    @Override
    protected void parseResponseContent(final JSONObject jo) {
        if (jo == null) {
            return;
        }

        try {
            JSONArray results = jo.optJSONArray("result");
            if (results != null) {
                int resultCount = results.length();
                // The array is sized to the JSON length before parsing. An element whose fromJSON
                // returns null leaves a null slot, and a JSONException midway leaves the remaining
                // slots null.
                resultList = new RecommendedApp[resultCount];
                for (int i = 0; i < resultCount; i++) {
                    RecommendedApp app = RecommendedApp.fromJSON(results.getJSONObject(i));
                    if (app != null) {
                        resultList[i] = app;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public RecommendedApp[] getResults() {
        return resultList;
    }
}
