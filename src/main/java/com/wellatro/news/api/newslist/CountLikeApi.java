/*
 * Calls the get-like endpoint only to read the total like count: the constructor sets the
 * endpoint, setQueryParameters adds the query, and parseResponseContent stores "total" for
 * getTotalCount.
 */
package com.wellatro.news.api.newslist;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.tasks.BaseTaskListener;

import org.json.JSONObject;

public class CountLikeApi extends BaseAPITask {

    private int mTotalCount;

    public CountLikeApi(BaseTaskListener listener) {
        super(listener);
        mApiRequest = new APIRequest("interact/get-like");
        mApiName = "get-like";
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    public void setQueryParameters(int displayType) {
        mApiRequest.addPara("count_only", 10000);
        // The value carries its own "&fields=" pairs, so this one parameter lists title, source
        // and url.
        String fields = "title&fields=source&fields=url";
        mApiRequest.addPara("fields", fields);
        mApiRequest.addPara("preload", false);
        if (Card.isJoke(displayType)) {
            mApiRequest.addPara("dtype", displayType);
        }
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        if (json == null)
        	return;
        // A missing total gives 0; a null json returns early and leaves the previous count.
        mTotalCount = json.optInt("total");
    }
}
