/*
 * Sends a thumbs-down for one document to interact/thumbsdown-news and reads back the down count.
 * All parameters are fixed in the constructor: docid and meta always, impid only when non-empty,
 * and itemid repeating docid. getThumbDownCount returns the parsed down value, read with 0 as the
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
public class ThumbDownNewsApi extends BaseAPITask {

    private int thumbDownCount;

    public ThumbDownNewsApi(String documentId, String logMeta, String impId, BaseTaskListener listener) {
        super(listener);
        mApiRequest = new APIRequest("interact/thumbsdown-news");
        mApiName = "thumbsdown-news";

        mApiRequest.addPara("docid", documentId);
        mApiRequest.addPara("meta", logMeta);
        if (!TextUtils.isEmpty(impId)) {
            mApiRequest.addPara("impid", impId);
        }
        mApiRequest.addPara("itemid", documentId);
    }

    public int getThumbDownCount() {
        return thumbDownCount;
    }

    @Override
    protected void parseResponseContent(JSONObject json) {

        thumbDownCount = JsonUtil.readIntFromJson(json, "down", 0);
    }
}
