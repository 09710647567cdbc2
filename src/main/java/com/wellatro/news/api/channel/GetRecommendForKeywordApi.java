/*
 * Asks channel/recommend-channel, with cookies, for channels related to a keyword and parses the
 * reply into mResults. setParam must be called before the task runs to add the keyword and the
 * fixed search parameters. parseResponseContent clears the list first, so each run replaces the
 * previous results.
 */
package com.wellatro.news.api.channel;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.Channel;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.util.Log;
import com.wellatro.thor.util.TextUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class GetRecommendForKeywordApi extends BaseAPITask {

    private static final String TAG = GetRecommendForKeywordApi.class.getSimpleName();
    private final List<Channel> mResults = new ArrayList<>();

    public GetRecommendForKeywordApi(BaseTaskListener apiListener) {
        super(apiListener);
        mApiRequest = new APIRequest("channel/recommend-channel");
        mApiName = "recommend-channel";
        mbNeedCookies = true;
    }

    public void setParam(String keyword, String idFrom) {
        // The keyword is URL-encoded, and every request carries position "empty_search" and num 3.
        // fromId is added only when non-empty.
        mApiRequest.addPara("keyword", URLEncoder.encode(keyword));
        mApiRequest.addPara("position", "empty_search");
        mApiRequest.addPara("num", 3);
        if (!TextUtils.isEmpty(idFrom)) {
            mApiRequest.addPara("fromId", idFrom);
        }
    }

    public List<Channel> getRecommendList() {
        return mResults;
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        mResults.clear();
        if (json == null) {
            return;
        }
        try {
            // optJSONArray returns null for a missing or non-array "channels" value, which leaves
            // mResults empty instead of throwing.
            JSONArray channelObjList = json.optJSONArray("channels");
            if (channelObjList != null && channelObjList.length() > 0) {
                int len = channelObjList.length();
                for (int i = 0; i < len; i++) {
                    JSONObject obj = channelObjList.getJSONObject(i);
                    if (obj != null) {
                        Channel channel = Channel.fromJSON(obj);
                        if (channel != null) {
                            mResults.add(channel);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A malformed entry stops parsing at that point, and channels added before it stay in
            // mResults.
            e.printStackTrace();
            Log.w(TAG, "parse get recommend channel list (when can't find channel with specific keyword) json result failed");
        }
    }
}
