/*
 * Asks the server for the click report URLs of an advertorial doc. setDocId must run before the
 * request so that docid is sent. After parsing, getUrlStrings returns the click_urls array; it
 * stays null if no response has been parsed.
 */
package com.wellatro.ad.api;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.tasks.BaseTaskListener;

import org.json.JSONObject;

/**
 * 获取advertorial广告的点击上报链接
 */
public class GetAdvertorialInfoApi extends BaseAPITask {
    private String[] mUrlClicks;
    private String mDocId;

    public GetAdvertorialInfoApi(BaseTaskListener listener) {
        super(listener);
        mApiRequest = new APIRequest("ads/get-advertorial-info");
        mApiName = "get-advertorial-info";
    }

    public String[] getUrlStrings() {
        return mUrlClicks;
    }

    public String getDocId() {
        return mDocId;
    }

    public void setDocId(String docId) {
        mDocId = docId;
        mApiRequest.addPara("docid", mDocId);
    }


    @Override
    protected void parseResponseContent(JSONObject jsonRet) {
        if (jsonRet == null) {
            return;
        }
        // A null response returns early, so the URLs from any earlier parse are kept.
        mUrlClicks = AdvertisementCard.extractStringArray(jsonRet, "click_urls", true);
    }
}
