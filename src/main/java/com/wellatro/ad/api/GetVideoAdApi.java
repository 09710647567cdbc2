/*
 * Fetches the ads for a video doc at the requested positions, using the same request flow as the
 * article ads but a different endpoint. It also gives an image ad at position 6 a default
 * duration. Each parsed response replaces a single shared cache that holds only the latest doc id
 * and its position-to-card map. getAd and isFetched read that cache rather than this instance, so
 * a request for another doc makes earlier lookups return null.
 */
package com.wellatro.ad.api;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.wellatro.ad.AdvertisementModule;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.db.AdExposeDbUtil;
import com.wellatro.ad.util.AdImageDownloadUtil;
import com.wellatro.news.ClientInfoParam;
import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.tasks.BaseTaskListener;

import java.io.OutputStream;
import java.util.ArrayList;

import org.json.JSONObject;

public class GetVideoAdApi extends BaseAPITask {

    private ArrayList<AdvertisementCard> mAdList;
    //广告默认放在第七个
    public static final int VIDEO_IMAGE_AD_POSITION = 6;

    private final SparseArray<AdvertisementCard> adMap = new SparseArray<>();

    /**
     * Positions to look up in the response; they must be set before parsing, because an empty list
     * yields no cards.
     */
    private ArrayList<Integer> pos = new ArrayList<>();

    private String mDocId = "";

    public GetVideoAdApi(BaseTaskListener listener) {
        super(listener);
        mApiRequest = new APIRequest("contents/recommend-video-ads");
        mApiRequest.setMethod("POST");
        mApiRequest.setContentZipped(true);
        mApiRequest.setNeedAdVersion(true);
        mHasContentToPost = true;
        mApiName = "recommend-video-ads";
    }

    public ArrayList<AdvertisementCard> getAdvertisementCards() {
        return mAdList;
    }

    public String getDocId() {
        return mDocId;
    }

    public void setDocId(String docId) {
        mDocId = docId;
        mApiRequest.addPara("docid", mDocId);
    }

    public void setReqId(String reqId) {
        if (!TextUtils.isEmpty(reqId)) {
            mApiRequest.addPara("ad_reqid", reqId);
        }
    }

    public void setWemediaId(String mediaId) {
        mApiRequest.addPara("wemediaid", mediaId);
    }

    /**
     * Builds the same bracketed text as the article request: [2, 6] becomes "[2,6]", and an empty
     * list sends "".
     */
    public void setAdPositionList(ArrayList<Integer> list) {
        this.pos = list;
        StringBuilder positionList = new StringBuilder();

        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                positionList.append('[');
            }
            positionList.append(list.get(i)).append(',');
            if (i == list.size() - 1) {
                positionList.deleteCharAt(positionList.length() - 1).append(']');
            }
        }
        mApiRequest.addPara("position", positionList.toString());
    }

    public void setChannelFromId(String fromId) {
        if (!TextUtils.isEmpty(fromId)) {
            mApiRequest.addPara("from_id", fromId);
        }
    }

    public void setAdvertorialFlag(boolean type) {
        mApiRequest.addPara("btype", type ? 1 : 0);
    }

    @Override
    protected void parseResponseContent(JSONObject jsonRet) {
        if (jsonRet == null) {
            return;
        }
        final JSONObject adsJsonObject = jsonRet.optJSONObject("ads");
        mAdList = new ArrayList<>();
        if (adsJsonObject != null) {
            for (int i = 0; i < pos.size(); ++i) {
                // get ad's JsonObject in HTML content from by JSONObject.optJSONObject(String key), key is the ad position defined in the DOC
                JSONObject adJsonObject = adsJsonObject.optJSONObject(String.valueOf(pos.get(i)));
                if (adJsonObject != null) {
                    AdvertisementCard card = AdvertisementCard.fromJSON(adJsonObject);
                    AdImageDownloadUtil.downloadHybridAdImage(card);
                    // Cards that fail to parse are skipped before any field is touched.
                    if (card == null) {
                        continue;
                    }
                    // For example, a card at position 6 with duration 0 or -1 leaves here with
                    // duration 6, while one with 15 keeps 15.
                    if (pos.get(i).intValue() == VIDEO_IMAGE_AD_POSITION && card.videoDuration <= 0) {
                        //广告默认放在第七个,默认为6秒
                        card.videoDuration = 6;
                    }
                    card.mContentDocId = mDocId;
                    mAdList.add(card);
                    adMap.put(pos.get(i), card);
                    AdExposeDbUtil.insertAdExpose(card);
                }
            }
        }
        // The cache is replaced after every non-null response, even one with no ads. It stores
        // this instance's map itself, not a copy, so later parses on this instance also change
        // what the cache returns.
        VideoAdCache.getInstance().updateCache(mDocId, adMap);
    }

    @Override
    protected int writePostContent(OutputStream outStream) {
        // The video flag is always false here, unlike the article ad request.
        ClientInfoParam clientInfoParam = new ClientInfoParam().setIsVideo(false);
        String postContent = AdvertisementModule.getInstance().getCommonBusinessModule().getClientInfoJsonString(clientInfoParam);
        return postZippedContent(outStream, postContent.getBytes());
    }

    /**
     * Reads the shared cache, not this instance's map, so it returns null once another doc has
     * been cached since.
     */
    public AdvertisementCard getAd(int position) {
        return VideoAdCache.getInstance().getCachedAd(mDocId, position);
    }

    /**
     * True only when docid is the latest doc id that was cached; a null docid gives false.
     */
    public static boolean isFetched(String docid) {
        return docid != null && docid.equals(VideoAdCache.getInstance().docIdCache);
    }

    //只缓存最近一次的docId对应的广告,再次缓存时数据将被替换
    private static final class VideoAdCache {
        /**
         * Lazy singleton with double-checked locking; volatile makes sure a thread that sees the
         * reference also sees the finished object.
         */
        private static volatile VideoAdCache sInstance;
        static VideoAdCache getInstance(){
            if(sInstance == null){
                synchronized (VideoAdCache.class){
                    if(sInstance == null){
                        sInstance = new VideoAdCache();
                    }
                }
            }
            return sInstance;
        }

        private String docIdCache;
        private SparseArray<AdvertisementCard> adCache;
        /**
         * The doc id and the ads are replaced together, so the cache only ever holds the latest
         * doc.
         */
        void updateCache(String docid, SparseArray<AdvertisementCard> ads) {
            docIdCache = docid;
            adCache = ads;
        }

        @Nullable
        AdvertisementCard getCachedAd(String docId, int position){
            // Empty doc ids never match. A matching doc with an empty map, or a position that map
            // lacks, returns null.
            if(!TextUtils.isEmpty(docId) && !TextUtils.isEmpty(docIdCache) && docIdCache.equals(docId) && adCache != null){
                if(adCache.size() > 0){
                    return adCache.get(position);
                }
            }
            return null;
        }
    }
}
