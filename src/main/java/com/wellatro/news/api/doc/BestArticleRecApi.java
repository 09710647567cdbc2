/*
 * Requests a recommended-article card for one document and keeps the parsed card in a public
 * field. setParams adds the document id. parseResponseContent hands the whole reply to
 * BestArticleRecCard.fromJSON, with false as the second argument.
 */
package com.wellatro.news.api.doc;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.newslist.data.BestArticleRecCard;

import org.json.JSONObject;

@Deprecated
public class BestArticleRecApi extends BaseAPITask{
    private static final String TAG = "BestArticleRecApi";

    public BestArticleRecCard articleRecCard;

    public boolean isFinish;

    public BestArticleRecApi(BaseTaskListener listener) {
        super(listener);

        mApiRequest = new APIRequest("channel/recommend-news-card");
        mApiName = "recommend-news-card";
    }

    public void setParams(String id){
        mApiRequest.addPara("docid", id);
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        // Replaces any earlier card with the one built from this reply.
        articleRecCard = BestArticleRecCard.fromJSON(json,false);

    }
}
