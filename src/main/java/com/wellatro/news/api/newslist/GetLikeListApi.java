/*
 * Fetches a page of the user's liked news from get-like and exposes it through INewsListApi.
 * setQueryParameters adds the last_ts, count and field parameters, parseResponseContent builds a
 * new list of FavoriteNews marked as liked and stores total and ts, and the getters read those
 * results afterwards. A positive total also records the favorite-list operation time through
 * RefreshControlUtil.
 */
package com.wellatro.news.api.newslist;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.FavoriteNews;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.newslist.newstructure.common.data.INewsListApi;
import com.wellatro.news.util.JsonUtil;
import com.wellatro.news.util.RefreshControlUtil;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetLikeListApi extends BaseAPITask implements INewsListApi<FavoriteNews>{

    private int mTotalCount;
    private long mResultTs;
    LinkedList<FavoriteNews> mResultList;


    public GetLikeListApi(BaseTaskListener listener) {
        super(listener);
        mApiRequest = new APIRequest("interact/get-like");
        mApiName = "get-like";
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    public long getResultTimeStmp() {
        return mResultTs;
    }
    /**
     * This list does not page by offset, so -1 is always returned.
     */
    @Override
    public int getOffset() {
        return -1;
    }

    @Override
    public LinkedList<FavoriteNews> getResultList() {
        return mResultList;
    }

    /**
     * Counts the parsed items, so parseResponseContent must already have built mResultList.
     */
    @Override
    public int getRefreshCount() {
        return mResultList.size();
    }

    @Override
    public boolean hasMore() {
        return true;
    }


    public void setQueryParameters(long ts, int count, String docType, boolean preload, int displayType) {
        mApiRequest.addPara("last_ts",  ts);
        mApiRequest.addPara("count",count);
        mApiRequest.addPara("doc_type", docType);
        // The value carries its own "&fields=" pairs, listing title, source, date, image,
        // comment_count, like and url.
        String fields = "title&fields=source&fields=date&" + "fields=image&fields=comment_count&fields=like&fields=url";
        mApiRequest.addPara("fields",fields);
        mApiRequest.addPara("preload", preload);
        if (Card.isJoke(displayType)) {
            mApiRequest.addPara("dtype", displayType);
        }
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        if (json == null)
        	return;

        // Each parse starts a new list; a null json returns early and keeps the previous list.
        mResultList = new LinkedList<>();

        try {
            mTotalCount = JsonUtil.readIntFromJson(json, "total", 0);
            mResultTs = JsonUtil.readLongFromJson(json, "ts", 0L);

            // A JSONException from getJSONArray or getJSONObject ends the loop; items added before
            // it stay in the list.
            JSONArray newsObjs = json.getJSONArray("result");
            if (newsObjs != null) for (int i = 0; i < newsObjs.length(); i++) {
                FavoriteNews item = FavoriteNews.fromJSON(newsObjs.getJSONObject(i));
                if (item != null) {
                    // Every item here is marked as liked, since it comes from the liked list.
                    item.isLike = true;
                    mResultList.add(item);
                }
            }

            // The operation time is saved only when the total is positive, e.g. total 0 saves
            // nothing.
            if (mTotalCount > 0) {
                RefreshControlUtil.saveLastOperationTime(RefreshControlUtil.OPERATION.FAVORITE_LIST);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

	@Override
	public BaseAPITask getBaseApiTask() {
		return this;
	}
}
