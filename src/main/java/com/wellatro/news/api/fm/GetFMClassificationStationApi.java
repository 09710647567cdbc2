/*
 * Loads a page of FM station cards for one subtype and exposes them through the INewsListApi
 * contract. setQueryParameters supplies the subtype and the start/count window before the task
 * runs. parseResponseContent reads the hasmore flag and builds one FMStationCard per channel
 * object, and the list getters return those results.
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

public class GetFMClassificationStationApi extends BaseAPITask implements INewsListApi<Card> {
    private List<Card> mResultList;
    private int mTotalCount;
    private boolean mHasMore;

    public GetFMClassificationStationApi(BaseTaskListener l) {
        super(l);

        this.mApiRequest = new APIRequest("channel/fm-channels");
        this.mApiName = "fm-channels";
    }

    public int getTotalCount() {
        return mTotalCount;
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
        return mHasMore;
    }

    public void setQueryParameters(String subtype, int start, int count) {
        mApiRequest.addPara("subtype", subtype);
        mApiRequest.addPara("start", start);
        mApiRequest.addPara("count", count);
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        if (json == null) {
            return;
        }
        // Any non-zero hasmore counts as true; a missing key defaults to 0, giving false.
        mHasMore = json.optInt("hasmore", 0) != 0;

        try {
            // A missing channels key throws and is caught below, leaving mResultList and
            // mTotalCount as they were before this parse.
            JSONArray newsObjs = json.getJSONArray("channels");
            JSONObject t;
            if (newsObjs != null) {
                mResultList = new ArrayList<Card>(newsObjs.length());
                for (int i = 0; i < newsObjs.length(); i++) {
                    t = newsObjs.getJSONObject(i);
                    mResultList.add(FMStationCard.fromJson(t));
                }
            }
            // The total comes from the parsed list's size, not from any count reported by the
            // server, so 5 channel objects give a total of 5.
            mTotalCount = mResultList.size();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
