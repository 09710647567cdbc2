/*
 * Loads the news list for one push topic from "channel/news-list-for-topic" and, from the same
 * response, the header that describes the push. setQueryParameters adds the topic before the task
 * runs. parseResponseContent builds the card list, giving weather pushes their own card type, and
 * then builds a PushType from top-level fields, which getPushType returns.
 */
package com.wellatro.news.api.newslist;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.CardHelper;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.lists.push.PushType;
import com.wellatro.news.ui.newslist.data.BaseVideoLiveCard;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.data.WeatherCard;
import com.wellatro.news.ui.newslist.newstructure.common.data.INewsListApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushNewsListApi extends BaseAPITask implements INewsListApi<Card> {

    PushType mPushType;
    List<Card> mResultList;
    int mTotalCount;

    public PushNewsListApi(BaseTaskListener listener) {
        super(listener);
        mApiRequest = new APIRequest("channel/news-list-for-topic");
        mApiName = "news-list-for-topic";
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
        // Always false, because a topic request sends no paging cursor and gets its whole list at
        // once.
        return false;
    }

    public PushType getPushType() {
        return mPushType;
    }

    /**
     * 设置API参数
     */
    public void setQueryParameters(String topic) {
        mApiRequest.addPara("topic_id", topic);
        String fields = "title&fields=source&fields=date&fields=image"
                + "&fields=comment_count&fields=like&fields=url&fields=category";
        mApiRequest.addPara("fields", fields);
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        if (json == null) {
            return;
        }

        mTotalCount = json.optInt("total");
        try {
            // getJSONArray throws when "result" is missing, which leaves mResultList as it was,
            // null before any parse.
            JSONArray newsObjs = json.getJSONArray("result");
            if (newsObjs != null) {
                mResultList = new ArrayList<>(newsObjs.length() + 5);
                for (int i = 0; i < newsObjs.length(); i++) {
                    JSONObject tempJson = newsObjs.getJSONObject(i);
                    String contentType = tempJson.optString("ctype");
                    // A "weather_push" item, matched ignoring case, becomes a WeatherCard tagged
                    // with that ctype. If WeatherCard.fromJson returns null, the item falls
                    // through to the generic parse below.
                    if ("weather_push".equalsIgnoreCase(contentType)) {
                        WeatherCard weatherCard = WeatherCard.fromJson(tempJson);
                        if (weatherCard != null) {
                            weatherCard.cType = "weather_push";
                            mResultList.add(weatherCard);
                            continue;
                        }
                    }
                    Card item = CardHelper.parseCard(newsObjs.getJSONObject(i));
                    if (item instanceof VideoLiveCard) {
                        ((BaseVideoLiveCard) item).setPlayPosition(1);
                    }
                    if (item != null) {
                        item.isFavorite = true;
                        mResultList.add(item);
                    }
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        // These header values are read outside the try block, so a PushType is built even when the
        // card list failed to parse. Missing keys give a null title and image URL, type "jingxuan"
        // and timestamp 0.
        String title = json.optString("title", null);
        String type = json.optString("type", "jingxuan");
        Long ts = json.optLong("timestamp", 0);
        String imageUrl = json.optString("imageurl", null);
        mPushType = new PushType(title, imageUrl, ts, type);
    }

}
