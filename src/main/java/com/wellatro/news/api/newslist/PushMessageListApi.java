/*
 * Fetches push messages from "push/get-push" and turns them into cards for a news list.
 * setQueryParameters adds the docid cursors and the count before the task runs;
 * parseResponseContent then sets the total, the more flag and the card list that the INewsListApi
 * getters return.
 */
package com.wellatro.news.api.newslist;

import android.text.TextUtils;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.CardHelper;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.newslist.newstructure.common.data.INewsListApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageListApi extends BaseAPITask implements INewsListApi<Card> {
    List<Card> mResultList;
    int mTotalCount;
    /**
     * Starts true so more can be requested before any response arrives; a parsed response without
     * "more" sets it to false, since optBoolean defaults to false.
     */
    boolean mHasMore = true;

    public PushMessageListApi(BaseTaskListener listener) {
        super(listener);
        mApiRequest = new APIRequest("push/get-push");
        mApiName = "get-push";
    }



    public int getTotalCount() {
        return mTotalCount;
    }

    @Override
    public int getOffset() {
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
        return mTotalCount;
    }

    @Override
    public boolean hasMore() {
        return mHasMore;
    }

    /**
     * 设置API参数
     */
    public void setQueryParameters(String firstDocId, String lastDocId, int count) {
        // A null or empty cursor is left out of the request, while count is always sent.
        if (!TextUtils.isEmpty(firstDocId)) {
            mApiRequest.addPara("first_docid", firstDocId);
        }
        if (!TextUtils.isEmpty(lastDocId)) {
            mApiRequest.addPara("last_docid", lastDocId);
        }

        mApiRequest.addPara("count", count);
        String fields = "title&fields=source&fields=date&fields=image"
                + "&fields=comment_count&fields=like&fields=url";
        mApiRequest.addPara("fields", fields);
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        if (json == null) return;

        mTotalCount = json.optInt("total");
        mHasMore = json.optBoolean("more");
        try {
            // getJSONArray throws when "result" is missing, so the catch runs and mResultList
            // keeps its earlier value, which is null before the first parse; a failure partway
            // through the loop leaves the cards already added.
            JSONArray newsObjs = json.getJSONArray("result");
            if (newsObjs != null) {
                mResultList = new ArrayList<>(newsObjs.length() + 5);
                for (int i = 0; i < newsObjs.length(); i++) {
                    Card item = CardHelper.parseCard(newsObjs.getJSONObject(i));
                    if (item != null) {
                        // Cards that parseCard returns as null are skipped, and every kept card is
                        // marked as a favorite.
                        item.isFavorite = true;
                        mResultList.add(item);
                    }
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
