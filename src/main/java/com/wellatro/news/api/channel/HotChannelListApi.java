/*
 * Requests the fallback news list for a channel and turns the response's "result" array into
 * cards. Callers add query parameters through setInfo before the task runs. The response is
 * handled in parseResponseContent, which overrides the base task's hook, and the filtered list is
 * read back through getNewsList. Each array entry is parsed by CardHelper, empty ComplexListCards
 * are dropped, and cards whose id is in the global deleted-document list are skipped.
 */
package com.wellatro.news.api.channel;

import android.text.TextUtils;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.CardHelper;
import com.wellatro.news.data.card.ComplexListCard;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态频道新闻列表更新接口
 */
public class HotChannelListApi extends BaseAPITask {
    /**
     * Null until a response is parsed and empty after a parse failure, so callers can see null, an
     * empty list or a filled list.
     */
    List<Card> mResultList;
    public int pushPlatform;

    public HotChannelListApi(BaseTaskListener listener) {
        super(listener);
        mApiRequest = new APIRequest("channel/news-list-for-fallback");
        mApiName = "news-list-for-fallback";
    }

    /**
     * A pair is ignored when either the key or the value is null or empty, so no blank parameter
     * reaches the request.
     */
    public void setInfo(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value))
            return;
        mApiRequest.addPara(key, value);
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        try {
            // getJSONArray throws when "result" is missing or is not an array, which sends control
            // to the catch block.
            JSONArray newsObjList = json
                    .getJSONArray("result");

            mResultList = new ArrayList<Card>(50);
            // add news array
            for (int i = 0; i < newsObjList.length(); i++) {
                // optJSONObject gives null for entries that are not objects, and those entries are
                // skipped rather than ending the whole parse.
                JSONObject newsJson = newsObjList
                        .optJSONObject(i);
                if (newsJson == null) {
                    continue;
                }

                Card item = CardHelper.parseCard(newsJson);
                if (item != null && item instanceof ComplexListCard) {
                    ComplexListCard cpmplexListCard = (ComplexListCard) item;
                    // 空的组合列表需要剔除
                    if (cpmplexListCard.size() < 1) {
                        item = null;
                    }
                }
                if (item != null) {
                    // Checking against mDeletedDocList keeps documents the user removed from
                    // showing up again in this list.
                    if (!GlobalDataCache.getInstance().mDeletedDocList
                            .contains(item.id)) {
                        mResultList.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            // A fresh empty list replaces any cards already collected, so a failed parse yields an
            // empty list instead of a partial one.
            mResultList = new ArrayList<Card>(5);
            e.printStackTrace();
            Log.w(HotChannelListApi.class.getSimpleName(),
                    "parse get channel news list json result failed");
        }
    }

    public List<Card> getNewsList() {
        return mResultList;
    }
}
