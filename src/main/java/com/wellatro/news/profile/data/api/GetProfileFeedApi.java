/*
 * Loads one page of a user's profile news list by POSTing zipped client info to the profile
 * endpoint, with paging and field parameters on the request. setParams must run before the
 * request; it adds the profile id, tab, cstart/cend range and fields list. parseResponseContent
 * turns each result object into a Card and drops empty complex lists and any card GlobalDataCache
 * refuses to show. It then derives hasMore from whether any card remained.
 */
package com.wellatro.news.profile.data.api;

import android.text.TextUtils;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.CardHelper;
import com.wellatro.news.data.card.ComplexListCard;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.newslist.newstructure.common.data.INewsListApi;
import com.wellatro.news.util.CacheUtil;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetProfileFeedApi extends BaseAPITask implements INewsListApi<Card> {

    private final List<Card> feedItemList = new ArrayList<>();
    private boolean hasMore;
    private int offset;
    private int refreshCount;

    /**
     * Sized for 20 names, with mFieldsCount as the next free slot; addAllQueryField fills 11 of
     * them.
     */
    private final String[] mQueryFields = new String[20];
    private int mFieldsCount;

    public GetProfileFeedApi(BaseTaskListener taskListener) {
        super(taskListener);
        mApiRequest = new APIRequest("channel/news-list-for-profile");
        mApiRequest.setMethod("POST");
        mApiRequest.setContentZipped(true);
        mHasContentToPost = true;
        mApiName = "news-list-for-profile";
    }

    public void setParams(int cstart, int cend, String userId, String tab) {
        mApiRequest.addPara("profile_id", userId);
        mApiRequest.addPara("tab", tab);
        mApiRequest.addPara("cstart", cstart);
        mApiRequest.addPara("cend", cend);

        addAllQueryField();
    }

    @Override
    protected void parseResponseContent(JSONObject data) {
        // A missing offset reads as -1 here.
        offset = data.optInt("offset",-1);
        refreshCount = data.optInt("refresh_count");

        JSONArray newsObjList = data.optJSONArray("result");


        if (newsObjList != null) {

            for (int i = 0; i < newsObjList.length(); i++) {
                JSONObject jsonObject = newsObjList.optJSONObject(i);
                if (jsonObject != null) {
                    Card item = CardHelper.parseCard(jsonObject);
                    // A ComplexListCard with no children is treated as unusable and dropped.
                    if (item instanceof ComplexListCard) {
                        if (((ComplexListCard) item).size() < 1) {
                            item = null;
                        }
                    }
                    if (item != null) {
                        // Filtering by cardCanShow happens before adding, so hidden cards do not
                        // count toward hasMore.
                        if (GlobalDataCache.getInstance().cardCanShow(item)) {
                            feedItemList.add(item);
                        }
                    }
                }

            }
        }
        // True when at least one card was kept; a page whose 10 results are all filtered out gives
        // false.
        hasMore = !feedItemList.isEmpty();
    }


    @Override
    public int getOffset() {
        return offset;
    }

    @Override
    public List<Card> getResultList() {
        return feedItemList;
    }

    @Override
    public BaseAPITask getBaseApiTask() {
        return this;
    }

    @Override
    public int getRefreshCount() {
        return refreshCount;
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    @Override
    protected int writePostContent(OutputStream out) {
        String result;
        if (!TextUtils.isEmpty(CacheUtil.getRefreshParameters())) {
            result = CommonBusinessModule.getInstance().getClientInfoJsonStringWithStr(CacheUtil.getRefreshParameters());
            CacheUtil.setRefreshParameters(null);
        } else {
            result = CommonBusinessModule.getInstance().getClientInfoJsonString();
        }
        return postZippedContent(out, result.getBytes());
    }

    /**
     * The order of these calls sets the order of names in the fields string.
     */
    private void addAllQueryField() {
        addQueryField("docid");
        addQueryField("date");
        addQueryField("image");
        addQueryField("image_urls");
        addQueryField("like");
        addQueryField("source");
        addQueryField("title");
        addQueryField("url");
        addQueryField("comment_count");
        addQueryField("up");
        addQueryField("down");
    }

    /**
     * Stores the name in the next slot, rebuilds the whole value from slot 0 and re-adds the
     * fields parameter each time. After docid and date the value is "docid&fields=date": the first
     * name gets no "fields=" prefix, and later names are joined with "&fields=".
     */
    private void addQueryField(String field) {
        mQueryFields[mFieldsCount] = field;
        ++mFieldsCount;

        StringBuilder query = new StringBuilder();
        query.append(mQueryFields[0]);
        for (int i = 1; i < mFieldsCount; i++) {
            query.append('&');
            query.append("fields=");
            query.append(mQueryFields[i]);
        }
        mApiRequest.addPara("fields", query.toString());
    }
}
