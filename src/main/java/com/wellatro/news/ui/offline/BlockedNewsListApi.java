/*
 * Builds news-list GET URLs for several channel feeds and collects the News cards from the reply.
 * Each query method appends the cstart and cend paging bounds, a fixed field list, a refresh value
 * and then addStandardParas before calling doGet. The base class then invokes
 * parseResponseContent, whose list getResultList returns.
 */
package com.wellatro.news.ui.offline;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.CardHelper;
import com.wellatro.news.data.card.News;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.ReportVersionUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlockedNewsListApi extends BaseBlockedNetworkApi {

    /**
     * Shadows the base TAG, so only this class's own log lines use this name; logging inside the
     * base class keeps the base name.
     */
    static final String TAG = BlockedNewsListApi.class.getSimpleName();

    /**
     * Null until a reply is parsed; a failed request, or a reply without "result" and without code
     * 41, keeps the previous list.
     */
    ArrayList<News> mResultList;

    public ArrayList<News> getResultList(){
        return mResultList;
    }
    /**
     * Queries the best-channel feed with refresh=-1; start and end go into cstart and cend
     * unchanged.
     */
    public boolean queryPopularNewsList(int start, int end) {
        StringBuilder builder = new StringBuilder();
        builder.append(APIRequest.getApiServer()
                + "channel/news-list-for-best-channel");
        builder.append("?cstart="+start);
        builder.append("&cend="+end);
        builder.append("&fields=docid&fields=date&fields=image" +
                "&fields=image_urls&fields=like&fields=source" +
                "&fields=title&fields=url&fields=comment_count" +
                "&image_list=true&offline=true");
        builder.append("&refresh=-1");
        addStandardParas(builder);
        String url = builder.toString();
        Log.v(TAG, "url:\n" + url);
        return doGet(url);
    }

    /**
     * Same as the best-channel query but against the per-channel feed, with channelId appended as
     * given; initConnection escapes only spaces.
     */
    public boolean queryChannelNewsList(int start, int end, String channelId) {
        StringBuilder builder = new StringBuilder();
        builder.append(APIRequest.getApiServer()
                + "channel/news-list-for-channel");
        builder.append("?cstart="+start);
        builder.append("&cend="+end);
        builder.append("&channel_id=" + channelId);
        builder.append("&fields=docid&fields=date&fields=image" +
                "&fields=image_urls&fields=like&fields=source" +
                "&fields=title&fields=url&fields=comment_count" +
                "&image_list=true&offline=true");
        builder.append("&refresh=-1");
        addStandardParas(builder);
        String url = builder.toString();
        Log.v(TAG, "url:\n" + url);
        return doGet(url);
    }

    /**
     * Hot-channel feed, with the same fields and refresh=-1 as queryPopularNewsList.
     */
    public boolean queryHotNewsList(int start, int end) {
        StringBuilder builder = new StringBuilder();
        builder.append(APIRequest.getApiServer()
                + "channel/news-list-for-hot-channel");
        builder.append("?cstart="+start);
        builder.append("&cend="+end);
        builder.append("&fields=docid&fields=date&fields=image" +
                "&fields=image_urls&fields=like&fields=source" +
                "&fields=title&fields=url&fields=comment_count" +
                "&image_list=true&offline=true");
        builder.append("&refresh=-1");
        addStandardParas(builder);
        String url = builder.toString();
        Log.v(TAG, "url:\n" + url);
        return doGet(url);
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        // Code 41, which readStream lets through even without a success status, yields an empty
        // list and nothing else is read. A missing code is logged, and parsing goes on with
        // "result".
        if(json == null)return ;

        try {
            int code = json.getInt("code");
            if(code == 41){
                mResultList = new ArrayList<>();
                return;
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            Log.w(TAG, "parse get channel news list json result failed");
        }

        try {
            // The array is fetched before the new list is assigned, so a missing "result" leaves
            // mResultList unchanged; entries whose parsed card is not a News are dropped.
            JSONArray newsObjList= json.getJSONArray("result");
            mResultList = new ArrayList<>();
            for (int i = 0;i < newsObjList.length();++i)
            {
                JSONObject obj = newsObjList.optJSONObject(i);
                Card card = CardHelper.parseCard(obj);
                if(card instanceof News)
                    mResultList.add((News)card);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.w(TAG, "parse get channel news list json result failed");
        }
    }

    /**
     * Same best-channel feed as queryPopularNewsList, but with refresh=-2 and infinite=true.
     */
    public boolean queryPrefetchNewsList(int start, int end) {
        StringBuilder builder = new StringBuilder();
        builder.append(APIRequest.getApiServer()
                + "channel/news-list-for-best-channel");
        builder.append("?cstart="+start);
        builder.append("&cend="+end);
        builder.append("&fields=docid&fields=date&fields=image" +
                "&fields=image_urls&fields=like&fields=source" +
                "&fields=title&fields=url&fields=comment_count" +
                "&image_list=true&offline=true");
        builder.append("&refresh=-2");
        builder.append("&infinite=" + true);
        addStandardParas(builder);
        String url = builder.toString();
        Log.v(TAG, "url:\n" + url);
        return doGet(url);
    }

    /**
     * Every parameter appended here starts with '&', so this must follow a query string that
     * already has its '?' parameter; BlockedNewsContentApi appends the same four parameters
     * inline.
     */
    private void addStandardParas(StringBuilder builder)
    {
        builder.append("&appid=YOUR_APP_ID");
        builder.append("&version=026400");
        builder.append("&platform=1");
        builder.append("&cv=" + ReportVersionUtil.getAppVersion());
    }
}
