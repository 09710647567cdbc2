/*
 * Wraps a fetched news list response together with talk information, forwarding every paging call
 * to the wrapped response. At construction it also reads the doclist_id of the last entry in the
 * raw result array, so callers can get that id without parsing the JSON again.
 */
package com.wellatro.apidatasource.api.channel.response;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.TalkInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TalkFeedApiResponse implements INewsListResponse<Card> {
    private final FetchNewsListResponse fetchNewsListResponse;
    private final TalkInfo talkInfo;
    private final int lastDoclistId;

    public TalkFeedApiResponse(FetchNewsListResponse fetchNewsListResponse, TalkInfo talkInfo) {
        this.fetchNewsListResponse = fetchNewsListResponse;
        this.talkInfo = talkInfo;
        lastDoclistId = paramslastDoclistId(fetchNewsListResponse);
    }

    /**
     * Returns 0 whenever the id cannot be found: a null response, no raw JSON, a missing or empty
     * result array, or a last element that is not an object. Example: a result array of three
     * objects whose last has doclist_id 57 gives 57.
     */
    private int paramslastDoclistId(FetchNewsListResponse fetchNewsListResponse) {
        if (fetchNewsListResponse != null) {
            if (fetchNewsListResponse.jsonObj == null) {
                return 0;
            }
            JSONArray newsObjList = fetchNewsListResponse.jsonObj.optJSONArray("result");
            if (newsObjList == null || newsObjList.length() == 0) {
                return 0;
            }

            JSONObject newsJson = newsObjList.optJSONObject(newsObjList.length() - 1);
            if (newsJson == null) {
                return 0;
            }

            return newsJson.optInt("doclist_id", 0);
        } else {
            return 0;
        }
    }

    public FetchNewsListResponse getFetchNewsListResponse() {
        return fetchNewsListResponse;
    }

    public TalkInfo getTalkInfo() {
        return talkInfo;
    }

    @Override
    public int getOffset() {
        return fetchNewsListResponse.getOffset();
    }

    @Override
    public List<Card> getResultList() {
        return fetchNewsListResponse.getResultList();
    }

    @Override
    public int getRefreshCount() {
        return fetchNewsListResponse.getRefreshCount();
    }

    @Override
    public boolean hasMore() {
        return fetchNewsListResponse.hasMore();
    }

    public int getLastDoclistId() {
        return lastDoclistId;
    }
}
