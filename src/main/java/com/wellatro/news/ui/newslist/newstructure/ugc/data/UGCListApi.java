/*
 * Wraps one page request to the ugc/news-list endpoint and turns its JSON result array into joke
 * cards. The constructor adds last_id only when loading more. Once the task runs,
 * parseResponseContent stores the cards, the server's load_more flag and the ID of the last card;
 * the caller sends that ID back as last_id for the next page. The INewsListApi getters read this
 * parsed state.
 */
package com.wellatro.news.ui.newslist.newstructure.ugc.data;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.newslist.data.UgcJokeCard;
import com.wellatro.news.ui.newslist.newstructure.common.data.INewsListApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UGCListApi extends BaseAPITask implements INewsListApi<Card> {
    /**
     * Holds the ID of the last parsed card. It stays null if the response held no cards.
     */
    private String currentID;
    private boolean isLoadMore;
    private final ArrayList<Card> mJokeCards = new ArrayList<>();

    public String getCurrentID() {
        return currentID;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    /**
     * When isLoadMore is true, currentID becomes the last_id request parameter. The constructor
     * does not store either argument in the fields.
     */
    UGCListApi(BaseTaskListener listener, String currentID, boolean isLoadMore) {
        super(listener);

        if(isLoadMore) {
            mApiRequest = new APIRequest("ugc/news-list");
            mApiRequest.addPara("last_id", currentID);
        }else {
            mApiRequest = new APIRequest("ugc/news-list");
        }
        mApiName = "ugc_duanzi";
    }

    public UGCListApi(BaseTaskListener listener) {
       this(listener,null, false);
    }

    @Override
    protected void parseResponseContent(JSONObject response) {
        if (response == null) return;

        // An absent load_more counts as no further pages.
        isLoadMore = response.optBoolean("load_more", false);

        JSONArray jsonArray = response.optJSONArray("result");
        for (int i = 0; jsonArray != null && i < jsonArray.length(); ++i) {
            // A malformed entry is logged and skipped, and the rest of the array is still read.
            try {
                JSONObject cardJson = jsonArray.getJSONObject(i);
                UgcJokeCard jokeCard = UgcJokeCard.fromJSON(cardJson);
                if (jokeCard != null) {
                    mJokeCards.add(jokeCard);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(mJokeCards != null && !mJokeCards.isEmpty()){
            int size = mJokeCards.size();
            // The cast holds because only UgcJokeCard objects are ever added to mJokeCards.
            UgcJokeCard jokeCardWithPictureByUgc = (UgcJokeCard) mJokeCards.get(size - 1);
            this.currentID = jokeCardWithPictureByUgc.mUgcId;
        }
    }

    @Override
    public int getOffset() {
        // Always returns -1, because paging here is keyed by the last card ID instead of an
        // offset.
        return -1;
    }

    @Override
    public List<Card> getResultList() {
        return mJokeCards;
    }

    @Override
    public BaseAPITask getBaseApiTask() {
        return this;
    }

    @Override
    public int getRefreshCount() {
        return mJokeCards.size();
    }

    @Override
    public boolean hasMore() {
        return isLoadMore;
    }
}
