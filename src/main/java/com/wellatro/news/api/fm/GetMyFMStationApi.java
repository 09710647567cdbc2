/*
 * Loads a page of the user's FM channels and exposes them as FMStationCard items through
 * INewsListApi. setQueryParameters fixes the group and type, then adds the start/count window and
 * the direct flag. parseResponseContent fills mResultList and mHadMore, which the list getters
 * return.
 */
package com.wellatro.news.api.fm;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.newslist.data.FMStationCard;
import com.wellatro.news.ui.newslist.newstructure.common.data.INewsListApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMyFMStationApi extends BaseAPITask implements INewsListApi<Card> {
    private List<Card> mResultList;
    private int mTotalCount;
    private boolean mHadMore;

    public GetMyFMStationApi(BaseTaskListener l) {
        super(l);

        this.mApiRequest = new APIRequest("group/get-user-channels");
        this.mApiName = "fm_get_user_channels";
    }

    @Override
    public int getOffset() {
        // No offset is tracked here; -1 is returned whatever start was requested.
        return -1;
    }

    @Override
    public List<Card> getResultList() {
        return mResultList;
    }

    @Override
    public BaseAPITask getBaseApiTask() {
        return this;
    }

    @Override
    public int getRefreshCount() {
        // The refresh count equals the number of cards parsed from the last response.
        return mTotalCount;
    }

    @Override
    public boolean hasMore() {
        return mHadMore;
    }

    public void setQueryParameters(int start, int count) {
        // The group id and type are fixed literals, so every request from this class targets the
        // same group; only start and count vary.
        this.mApiRequest.addPara("group_id", "g181");
        mApiRequest.addPara("type", "fm");
        mApiRequest.addPara("start", start);
        mApiRequest.addPara("count", count);
        mApiRequest.addPara("direct", true);
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        if (json == null) {
            return;
        }
        // Any non-zero hasmore counts as true; a missing key defaults to 0, giving false.
        mHadMore = json.optInt("hasmore", 0) != 0;

        try {
            // A missing channels key throws and is caught below, leaving the previous list and
            // count untouched.
            JSONArray newsObjs = json.getJSONArray("channels");
            JSONObject t;
            if (newsObjs != null) {
                mResultList = new ArrayList<Card>(newsObjs.length());
                for (int i = 0; i < newsObjs.length(); i++) {
                    t = newsObjs.getJSONObject(i);
                    mResultList.add(FMStationCard.fromJson(t));
                }
            }
            // The count is the parsed list's size, so 3 channel objects give a refresh count of 3.
            mTotalCount = mResultList.size();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
