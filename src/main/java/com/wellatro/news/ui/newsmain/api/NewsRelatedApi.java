/*
 * Builds and runs a POST request for news related to one document, and turns the reply into a list
 * of cards. The constructor copies fields of a NewsRelatedRequest into request parameters. When
 * the task runs, writePostContent supplies a zipped client-info body. parseResponseContent then
 * sets the offset, refresh count, raw JSON and card list that the getters expose. Until a non-null
 * reply has been parsed, the list and JSON getters return null and the numeric getters return 0.
 */
package com.wellatro.news.ui.newsmain.api;

import com.wellatro.ad.AdvertisementModule;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.db.AdExposeDbUtil;
import com.wellatro.ad.util.AdImageDownloadUtil;
import com.wellatro.news.ClientInfoParam;
import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.api.account.APIExecutor;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.CardHelper;
import com.wellatro.news.data.card.ComplexListCard;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.newslist.newstructure.common.data.INewsListApi;
import com.wellatro.news.ui.newsmain.domain.NewsRelatedRequest;
import com.wellatro.news.util.JsonUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.thor.util.TextUtils;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsRelatedApi extends BaseAPITask
        implements APIExecutor.JsonProvider, INewsListApi<Card> {
    /**
     * Values for the source parameter; the constructor sends SOURCE_PLAIN when the request gives
     * no source.
     */
    public static final String SOURCE_PUSH = "push";
    public static final String SOURCE_PLAIN = "plain";
    public static final String SOURCE_IMMERSIVE = "immersive";
    /**
     * Sent as push_doc_type when the request leaves that field empty.
     */
    public static final String PUSH_DOC_TYPE_DEFAULT = "unknown";

    private static final String TAG = "NewsRelatedApi";
    /**
     * Relative endpoint path, used both for the APIRequest and as the task's API name.
     */
    private static final String url = "contents/related-news2";

    private final NewsRelatedRequest mRequest;
    /**
     * Cards kept from the last parsed reply: null before any reply, empty after a parse failure.
     */
    private List<Card> mResultList;
    private int mRefreshCount;
    /**
     * Paging offset from the server, or -1 when the reply omits it; NewsRelatedRepository uses it
     * as the next start position.
     */
    private int offset;
    private JSONObject mResultJson;


    /**
     * Configures a zipped POST that also asks for the ad version, then maps request fields to
     * parameters. Empty string values are skipped by addParam, so optional fields simply go
     * unsent. source and push_doc_type fall back to defaults, so they are always present.
     */
    public NewsRelatedApi(BaseTaskListener baseTaskListener, NewsRelatedRequest request) {
        super(baseTaskListener);
        this.mApiRequest = new APIRequest(url);
        this.mApiRequest.setMethod("POST");
        this.mApiRequest.setContentZipped(true);
        this.mApiRequest.setNeedAdVersion(true);
        this.mHasContentToPost = true;
        this.mApiName = url;

        this.mRequest = request;

        addParam("docid", mRequest.docId);
        addParam("ad_reqid", mRequest.reqId);
        addParam("ctype", mRequest.cType);
        addParam("video_type", mRequest.videoType);
        addParam("source_id", mRequest.srcId);
        addParam("mul_ref_id", mRequest.reqId);
        addParam("rectype", mRequest.rectype);
        addParam("related_entity_type", mRequest.entityType);
        addParam("related_entity_id", mRequest.entityId);
        addParam("source", TextUtils.isEmpty(request.source) ? SOURCE_PLAIN : request.source);
        addParam("push_doc_type", TextUtils.isEmpty(request.push_doc_type) ? PUSH_DOC_TYPE_DEFAULT : request.push_doc_type);
        if (!TextUtils.isEmpty(mRequest.wemediaId)) {
            addParam("wemediaid", mRequest.wemediaId);
        }
        if (!TextUtils.isEmpty(mRequest.channelFromId)) {
            addParam("from_id", mRequest.channelFromId);
        }
        addParam("presetId", mRequest.presetId);
    }

    @Override
    public int getOffset() {
        return offset;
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
    public JSONObject getJsonObj() {
        return mResultJson;
    }

    @Override
    public int getRefreshCount() {
        return mRefreshCount;
    }

    @Override
    public boolean hasMore() {
        // Reports no more data whenever the last page kept no cards, even if the server sent
        // documents that were all filtered out.
        return mResultList != null && !mResultList.isEmpty();
    }

    @Override
    protected int writePostContent(OutputStream outputStream) {
        // The body is the ad module's client-info JSON, marked for video ads when the request asks
        // for them and carrying the channel preset id. postZippedContent compresses these bytes,
        // and its result is returned as is.
        ClientInfoParam param = new ClientInfoParam().setIsVideo(mRequest.needVideoAd).setUserRiseCS(GlobalConfig.getInstance().getChannelPresetId());
        String content = AdvertisementModule.getInstance().getCommonBusinessModule().getClientInfoJsonString(param);
        return postZippedContent(outputStream, content.getBytes());
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        // A null reply leaves every result field as it was.
        if (json == null) return;
        mResultJson = json;
        try {
            JSONArray news_list;
            // A missing offset becomes -1, which the repository treats as "use the local list
            // size".
            offset = json.optInt("offset", -1);

            mRefreshCount = JsonUtil.readIntFromJson(json, "fresh_count", 0);

            // A new list on each parse, so cards from an earlier reply never carry over.
            mResultList = new ArrayList<>(50);
            // getJSONArray throws when documents is absent or not an array, sending control to the
            // catch with offset and refresh count already set.
            news_list = json.getJSONArray("documents");
            for (int i = 0; i < news_list.length(); i++) {
                JSONObject newsJson = news_list.optJSONObject(i);
                // Entries that are not objects are skipped rather than failing the whole page.
                if (newsJson == null) continue;

                Card item = CardHelper.parseCard(newsJson);
                // Cards that fail to parse, and composite cards with no children, are dropped.
                if (item == null ||
                        (item instanceof ComplexListCard && ((ComplexListCard) item).size() < 1)) {
                    continue;
                }
                // Ads bypass the cardCanShow filter; each kept ad is recorded in the exposure
                // database and its hybrid image download starts as it is parsed.
                if (item instanceof AdvertisementCard) {
                    AdvertisementCard mAdCard = (AdvertisementCard) item;
                    mResultList.add(mAdCard);
                    AdExposeDbUtil.insertAdExpose(mAdCard);
                    AdImageDownloadUtil.downloadHybridAdImage(mAdCard);
                } else {
                    // Ordinary cards are kept only if the global cache allows them to show.
                    if (GlobalDataCache.getInstance().cardCanShow(item)) {
                        mResultList.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            // The list is replaced by an empty one, so hasMore becomes false and getResultList
            // does not return null; cards gathered before the exception are discarded.
            mResultList = new ArrayList<>(5);
            e.printStackTrace();
            LogUtils.e(TAG, "parse news related list json result failed", e);
        }
    }

    public void addParam(String key, String value) {
        // Null or empty keys and values are ignored, so callers can pass optional fields without
        // checking them first.
        if (mApiRequest == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) return;
        mApiRequest.addPara(key, value);
    }

    /**
     * Unlike the String overload, any int value is sent, including zero.
     */
    public void addParam(String key, int value) {
        if (mApiRequest == null || TextUtils.isEmpty(key)) return;
        mApiRequest.addPara(key, value);
    }


}
