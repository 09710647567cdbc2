/*
 * Sends a thumbs-up for one document to interact/thumbsup-news and reads back the up count. The
 * constructor fixes every parameter: docid, meta and title_sn always, impid only when non-empty,
 * and itemid repeating docid. getThumbCount returns the parsed up value, read with 0 as the
 * default.
 */
package com.wellatro.news.api.doc;

import android.text.TextUtils;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.util.JsonUtil;

import org.json.JSONObject;

@Deprecated
public class ThumbUpNewsApi extends BaseAPITask {

    private int thumbCount;

    public ThumbUpNewsApi(String documentId, String logMeta, String impId, int titleSN, BaseTaskListener listener) {
        super(listener);
        mApiRequest = new APIRequest("interact/thumbsup-news");
        mApiName = "thumbsup-news";


        mApiRequest.addPara("docid", documentId);
        mApiRequest.addPara("meta", logMeta);
        if (!TextUtils.isEmpty(impId)) {
            mApiRequest.addPara("impid", impId);
        }
        mApiRequest.addPara("itemid", documentId);
        mApiRequest.addPara("title_sn", titleSN);
    }

    public int getThumbCount() {
        return thumbCount;
    }

    @Override
    protected void parseResponseContent(JSONObject json) {

        thumbCount = JsonUtil.readIntFromJson(json, "up", 0);
    }
}
