/*
 * Sends a like for a document to interact/like-news and reads back the like count, a favorite id,
 * the echoed docid and the user's tags. One of the two setParams overloads fills the request,
 * either from loose values or from a Card. parseResponseContent fills the fields and then passes
 * the json on to JsonObservableAPI. The constructor enables retry, and savePendingOperation stores
 * the full request URL in the database while retry stays enabled.
 */
package com.wellatro.news.api.doc;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.JsonObservableAPI;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.news.favorite.content.Tag;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.newslist.data.JokeCard;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LikeDocApi extends JsonObservableAPI {
    private String mFavoriteId;
    private String mDocid;
    int mLikeCount;
    /**
     * Final and only appended to, so tags from every parsed response accumulate.
     */
    private final List<Tag> mTagList = new ArrayList<>();

    public LikeDocApi(BaseTaskListener listener){
        super(listener);
        mApiRequest = new APIRequest("interact/like-news");
        mApiName = "like-news";
        mbNeedRetry = true;

    }

    public int getLikeCount() {
        return mLikeCount;
    }

    public String getDocid() {
        return mDocid;
    }

    public List<Tag> getTags(){
        return mTagList;
    }

    /**
     * dtype is sent only for joke display types, and channel_id, topic_id and impid only when
     * non-empty. log_meta is always sent, and itemid repeats docid.
     */
    public void setParams(String docid,
        String channelid,
        int dType,
        int dataType,
        boolean inContent,
        String topicid,
        String log_meta,
        String impId) {
        mDocid = docid;
        mApiRequest.addPara("docid", docid);
        if (!TextUtils.isEmpty(channelid)){
            mApiRequest.addPara("channel_id", channelid);
        }
        if(Card.isJoke(dType)){
            mApiRequest.addPara("dtype", dType);
        }

        mApiRequest.addPara("type", "doc");
        mApiRequest.addPara("data_type", dataType);
        mApiRequest.addPara("in_content", inContent);
        if (!TextUtils.isEmpty(topicid)) {
            mApiRequest.addPara("topic_id", topicid);
        }
        mApiRequest.addPara("log_meta", log_meta);
        if (!TextUtils.isEmpty(impId)) {
            mApiRequest.addPara("impid", impId);
        }
        mApiRequest.addPara("itemid", docid);
    }

    /**
     * Card-based variant: dtype comes from a JokeCard's displayType, log_meta and impid are sent
     * only when the card has them, and title_sn is always added.
     */
    public void setParams(@NonNull Card card, String channelid, int dataType, boolean inContent, String topicid, int titleSN){
        mDocid = card.id;
        mApiRequest.addPara("docid", mDocid);
        if (!TextUtils.isEmpty(channelid)){
            mApiRequest.addPara("channel_id", channelid);
        }
        if (card instanceof JokeCard) {
            JokeCard jokeCard = (JokeCard) card;
            mApiRequest.addPara("dtype", jokeCard.displayType);
        }
        mApiRequest.addPara("type", "doc");
        mApiRequest.addPara("data_type", dataType);
        mApiRequest.addPara("in_content", inContent);
        mApiRequest.addPara("title_sn", titleSN);
        if (!TextUtils.isEmpty(topicid)) {
            mApiRequest.addPara("topic_id", topicid);
        }
        if (!TextUtils.isEmpty(card.log_meta)) {
            mApiRequest.addPara("log_meta", card.log_meta);
        }
        if (!TextUtils.isEmpty(card.impId)) {
            mApiRequest.addPara("impid", card.impId);
        }
        mApiRequest.addPara("itemid", mDocid);
    }

    public String getFavoriteId() {
        return mFavoriteId;
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        if (null != json) {
            mLikeCount = json.optInt("like", 0);
            mFavoriteId = json.optString("uid");
            // Replaces the docid given to setParams with the one in the response.
            mDocid = json.optString("docid");
            try {
                // getJSONArray throws when usertags is missing. The catch then leaves mTagList
                // unchanged, while the like count, favorite id and docid are already set.
                JSONArray jsonArray = json.getJSONArray("usertags");
                if(jsonArray != null && jsonArray.length() != 0){
                    for(int i = 0; i < jsonArray.length(); i++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String onlyTagName = jsonObject.getString("tagname");
                        // Entries with an empty tagname are skipped.
                        if(!TextUtils.isEmpty(onlyTagName)){
                            mTagList.add(new Tag(onlyTagName));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        // Runs for a null json as well, after the fields above have been filled.
        super.parseResponseContent(json);
    }

    @Override
    protected void savePendingOperation() {
        if (mbNeedRetry){
            // Keyed by the endpoint path, with the complete URL so the same request can be issued
            // again later.
            HipuDBUtil.savePendingOperation("interact/like-news", mApiRequest.getFullUrl(), null, false);
        }
    }
}
