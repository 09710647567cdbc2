/*
 * Requests the media channels recommended for a given source id and parses the result array into
 * Channel objects. setParam adds fromId before the request, and after parsing
 * getRecommendedWemedia returns the list.
 */
package com.wellatro.news.profile.data.api;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.Channel;
import com.wellatro.news.tasks.BaseTaskListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetRecommendedWemediaApi extends BaseAPITask {

    private List<Channel> mRecommendedWemedia;

    public GetRecommendedWemediaApi(BaseTaskListener taskListener) {
        super(taskListener);
        mApiRequest = new APIRequest("channel/recommend-wemedia");
        mApiName = "recommend-wemedia";
    }

    public void setParam(String fromId) {
        mApiRequest.addPara("fromId", fromId);
    }

    @Override
    protected void parseResponseContent(JSONObject data) {
        // The list is created before the empty check, so a response without results yields an
        // empty list; before any parse the getter returns null.
        mRecommendedWemedia = new ArrayList<>();
        JSONArray result = data.optJSONArray("result");
        if (result == null || result.length() <= 0) {
            return;
        }

        for (int i = 0, length = result.length(); i < length; ++i) {
            JSONObject item = result.optJSONObject(i);
            if (item != null) {
                Channel channel = Channel.fromJSON(item);
                // Entries that are null, or that Channel.fromJSON turns into null, are skipped.
                if (channel != null) {
                    mRecommendedWemedia.add(channel);
                }
            }
        }
    }

    public List<Channel> getRecommendedWemedia(){
        return mRecommendedWemedia;
    }
}
