/*
 * Fetches the ads embedded in an article at the positions the caller lists. The setters add
 * request parameters. The POST body is gzipped client info JSON. Parsing looks up each requested
 * position under "ads", builds a card, starts its image download, tags it with the doc id, stores
 * it in both the list and the position map, and records the exposure. setAdPositionList must run
 * before the response arrives, because parsing reads only the stored positions.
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
import java.util.List;

import org.json.JSONObject;

public class GetDocAdApi extends BaseAPITask {

    private ArrayList<AdvertisementCard> mAdList;
    private JSONObject mAdResult;
    private String mAudioSrc;
    public static final String AD_REQ = "ad_reqid";

    /**
     * adMap的key为广告位置
     */
    private final SparseArray<AdvertisementCard> adMap = new SparseArray<>();

    /**
     * Positions that parsing looks for; if the list is empty, parsing finds no cards even when the
     * server sends ads.
     */
    private List<Integer> pos = new ArrayList<>();

    /**
     * Starts empty, so cards parsed before setDocId get "" as their content doc id.
     */
    private String mDocId = "";

    private boolean needVideoAd = true;

    public GetDocAdApi(BaseTaskListener listener) {
        super(listener);
        mApiRequest = new APIRequest("contents/recommend-ads-list");
        mApiRequest.setMethod("POST");
        mApiRequest.setContentZipped(true);
        mApiRequest.setNeedAdVersion(true);
        mHasContentToPost = true;
        mApiName = "recommend-ads-list";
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
            mApiRequest.addPara(AD_REQ, reqId);
        }
    }

    public void setWemediaId(String mediaId) {
        mApiRequest.addPara("wemediaid", mediaId);
    }

    public void setAudioSrc(String src) {
        this.mAudioSrc = src;
    }

    /**
     * Sends the positions as a bracketed list. For [3, 7], i=0 gives "[3,", i=1 gives "[3,7," and
     * the last comma is then swapped for "]", giving "[3,7]". A single 6 gives "[6]". An empty
     * list never enters the loop and sends "".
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
        // The flag is sent as 1 for true and 0 for false.
        mApiRequest.addPara("btype", type ? 1 : 0);
    }

    public void setNeedVideoAd(boolean needVideoAd) {
        this.needVideoAd = needVideoAd;
    }

    @Override
    protected void parseResponseContent(JSONObject jsonRet) {
        // With a null response, mAdList keeps its earlier value, which is null before the first
        // parse.
        if (jsonRet == null) {
            return;
        }
        // The raw ads object is kept so that getH5AdJsonString can return the JSON for any
        // position later.
        final JSONObject adsJsonObject = jsonRet.optJSONObject("ads");
        mAdResult = adsJsonObject;
        mAdList = new ArrayList<>();
        if (adsJsonObject != null) {
            for (int i = 0; i < pos.size(); ++i) {
                // get ad's JsonObject in HTML content from by JSONObject.optJSONObject(String key), key is the ad position defined in the DOC
                JSONObject adJsonObject = adsJsonObject.optJSONObject(String.valueOf(pos.get(i)));
                if (adJsonObject != null) {
                    AdvertisementCard card = AdvertisementCard.fromJSON(adJsonObject);
                    AdImageDownloadUtil.downloadHybridAdImage(card);
                    card.mContentDocId = mDocId;
                    mAdList.add(card);
                    adMap.put(pos.get(i), card);
                    // The exposure is recorded when the card is parsed.
                    AdExposeDbUtil.insertAdExpose(card);
                }
            }
        }
    }

    @Override
    protected int writePostContent(OutputStream outStream) {
        // The video flag is true unless setNeedVideoAd turned it off; the audio source is sent as
        // it was last set, possibly null.
        ClientInfoParam clientInfoParam = new ClientInfoParam().setIsVideo(needVideoAd).setAudioSrc(mAudioSrc);
        String postContent = AdvertisementModule.getInstance().getCommonBusinessModule().getClientInfoJsonString(clientInfoParam);
        return postZippedContent(outStream, postContent.getBytes());
    }

    /**
     * Returns null for positions that were not requested or were missing from the response.
     */
    public AdvertisementCard getAd(int key) {
        return adMap.get(key);
    }

    /**
     * Reads the raw response by key, so it also works for positions that were not in the request
     * list. Returns null before any parse or when the key is absent.
     */
    @Nullable
    public String getH5AdJsonString(int key) {
        if (mAdResult != null) {
            JSONObject adJsonObject = mAdResult.optJSONObject(String.valueOf(key));
            if(adJsonObject == null){
                return null;
            }
            return adJsonObject.toString();
        }
        return null;
    }
}
