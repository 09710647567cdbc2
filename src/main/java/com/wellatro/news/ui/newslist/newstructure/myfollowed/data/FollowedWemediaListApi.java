package com.wellatro.news.ui.newslist.newstructure.myfollowed.data;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.CardHelper;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.newslist.newstructure.common.data.INewsListApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The media accounts a user follows, as cards, for the user given by setUtk. One page holds the
 * whole list.
 */
public class FollowedWemediaListApi extends BaseAPITask implements INewsListApi<Card> {

    private final List<Card> mResultList = new ArrayList<>();

    public FollowedWemediaListApi(BaseTaskListener taskListener) {
        super(taskListener);
        mApiRequest = new APIRequest("wemedia/followed-list");
        mApiName = "followed-list";
    }

    public void setUtk(String utk) {
        mApiRequest.addPara("utk", utk);
    }

    @Override
    protected void parseResponseContent(JSONObject data) {
        mResultList.clear();
        JSONArray result = data == null ? null : data.optJSONArray("result");
        if (result == null) {
            return;
        }
        for (int i = 0; i < result.length(); i++) {
            Card card = CardHelper.parseCard(result.optJSONObject(i));
            if (card != null) {
                mResultList.add(card);
            }
        }
    }

    @Override
    public BaseAPITask getBaseApiTask() {
        return this;
    }

    @Override
    public int getOffset() {
        return 0;
    }

    @Override
    public List<Card> getResultList() {
        return mResultList;
    }

    @Override
    public int getRefreshCount() {
        return mResultList.size();
    }

    @Override
    public boolean hasMore() {
        return false;
    }
}
