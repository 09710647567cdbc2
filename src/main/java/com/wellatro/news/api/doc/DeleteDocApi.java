/*
 * Reports that the user dislikes a document, using one of several parameter sets, and can store
 * the request for a later retry. Each setParams overload adds its own mix of query parameters to
 * the shared request, and only some of them record the document id that getDocId returns. The
 * constructor turns retry on, and savePendingOperation stores the request's full URL through
 * HipuDBUtil as a pending operation under the dislike path.
 */
package com.wellatro.news.api.doc;

import android.text.TextUtils;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.news.tasks.BaseTaskListener;

import org.json.JSONObject;

public class DeleteDocApi extends BaseAPITask {

    /**
     * Set only by the first three setParams overloads; it stays null after the others.
     */
    String mDocId;

    public DeleteDocApi(BaseTaskListener listener) {
        super(listener);

        mApiRequest = new APIRequest("interact/dislike-news");
        mApiName = "dislike-news";
        mbNeedRetry = true;
    }

    public String getDocId() {
        return mDocId;
    }

    /**
     * Adds a parameter only when its value is non-empty, so callers can pass optional values
     * without checking them.
     */
    public void addParam(String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            mApiRequest.addPara(name, value);
        }
    }

    /**
     * Sends docid and the same id as itemid. channel_id and impid are skipped when empty and
     * reason is skipped when it is -1, but data_type, in_content and meta are always added.
     */
    public void setParams(String docid, String channelid, int data_type, int reason,
                          boolean in_content, String log_meta, String impid) {
        mDocId = docid;
        mApiRequest.addPara("docid", docid);
        if (!TextUtils.isEmpty(channelid)) {
            mApiRequest.addPara("channel_id", channelid);
        }
        mApiRequest.addPara("data_type", data_type);
        if (reason != -1) {
            mApiRequest.addPara("reason", reason);
        }
        mApiRequest.addPara("in_content", in_content);
        mApiRequest.addPara("meta", log_meta);
        if (!TextUtils.isEmpty(impid)) {
            mApiRequest.addPara("impid", impid);
        }
        mApiRequest.addPara("itemid", docid);
    }

    /**
     * Adds pageid and ctype, and always sends in_content as false.
     */
    public void setParams(String id, String channel_id, int data_type, String page_id, String ctype) {
        mDocId = id;
        mApiRequest.addPara("docid", id);
        if (!TextUtils.isEmpty(channel_id)) {
            mApiRequest.addPara("channel_id", channel_id);
        }
        mApiRequest.addPara("data_type", data_type);
        mApiRequest.addPara("itemid", id);
        mApiRequest.addPara("pageid", page_id);
        mApiRequest.addPara("ctype", ctype);
        mApiRequest.addPara("in_content", false);
    }

    /**
     * Identifies the item only by itemid and ctype, and adds dlkreason when one is given.
     */
    public void setParams(String id, String ctype, String dlkreason){
        mDocId = id;
        mApiRequest.addPara("itemid", id);
        mApiRequest.addPara("ctype", ctype);
        if(!TextUtils.isEmpty(dlkreason)) {
            mApiRequest.addPara("dlkreason", dlkreason);
        }
    }

    /**
     * Sends the id under uids together with a title number, and records no document id.
     */
    public void setParams(String docId, int title_sn) {
        mApiRequest.addPara("uids", docId);
        mApiRequest.addPara("title_sn", title_sn);
    }

    /**
     * Sends the final reason as detail. data_type is skipped when it is -1 and channel_fromids
     * when it is empty, while meta and impid are added without any check.
     */
    public void setParams(String docId, String channelId, String logMeta, String impid, int data_type, boolean in_content, String finalReason,String channel_fromids) {
        mApiRequest.addPara("docid", docId);
        if (!TextUtils.isEmpty(channelId)) {
            mApiRequest.addPara("channel_id", channelId);
        }
        if (data_type != -1) {
            mApiRequest.addPara("data_type", data_type);
        }
        mApiRequest.addPara("meta", logMeta);
        mApiRequest.addPara("impid", impid);
        mApiRequest.addPara("in_content", in_content);
        mApiRequest.addPara("detail", finalReason);
        if(!TextUtils.isEmpty(channel_fromids)) {
            mApiRequest.addPara("channel_fromids", channel_fromids);
        }
    }

    /**
     * Takes ctype, log meta, impression id, channel id and item id from the card and tags the
     * event as dislike. In this overload the reason goes out as dlkreason, not as detail.
     */
    public void setParams(Card card, int data_type, boolean in_content, String finalReason,String channel_fromids) {
        mApiRequest.addPara("ctype", card.cType);
        if (!TextUtils.isEmpty(finalReason)) {
            mApiRequest.addPara("dlkreason", finalReason);
        }
        mApiRequest.addPara("in_content", in_content);
        mApiRequest.addPara("meta", card.log_meta);
        mApiRequest.addPara("impid", card.impId);
        if (!TextUtils.isEmpty(card.channelId)) {
            mApiRequest.addPara("channel_id", card.channelId);
        }
        if (data_type != -1) {
            mApiRequest.addPara("data_type", data_type);
        }
        if(!TextUtils.isEmpty(channel_fromids)) {
            mApiRequest.addPara("channel_fromids", channel_fromids);
        }
        mApiRequest.addPara("event_type", "dislike");
        mApiRequest.addPara("itemid", card.id);
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
    }

    @Override
    protected void savePendingOperation() {
        // Saves only while retry is on, which the constructor sets. The entry holds the request's
        // full URL, with null for the next argument.
        if (mbNeedRetry) {
            HipuDBUtil.savePendingOperation("interact/dislike-news", mApiRequest.getFullUrl(), null, false);
        }
    }

}
