/*
 * Parses a bottom channel entry from JSON, with optional details of its first document, and
 * converts it into a Channel for the rest of the app. fromJSON fills the public fields. getChannel
 * copies only the channel-level ones across, so the document, sticky and media fields stay on this
 * object.
 */
package com.wellatro.news.data;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.ui.content.toolbar.data.IContentViewToolBarData;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * bottom channel 的数据结构, 和channel几乎一模一样，但是最终转化成channel
 */
public class BottomChannel implements IContentViewToolBarData {
    public String chnId;
    public String chnName;
    public String image;
    public String bookCount;
    public String type;
    public String summary;
    public boolean isBooked;

    public String fromId;

    public String docId;
    public String docTitle;
    /**
     * Stays -1 unless a "docs" array is present; then it takes "dtype", which becomes 0 when that
     * key is missing.
     */
    public int displayType = -1;
    public int mediaType;//Channel MediaType
    public boolean isSticky;

    public int  disableSubscribe; //1: subscribe disable  0: subscribe enable

    public Channel getChannel(){
        Channel c = new Channel();
        c.id = this.chnId;
        c.name = this.chnName;
        c.image = this.image;
        c.bookedInfo = this.bookCount;
        c.type = this.type;
        c.summary = this.summary;
        c.disableSubscribe = this.disableSubscribe;
        // fromJSON leaves fromId null when the key is absent, so the channel id is used as the
        // fallback origin id.
        c.fromId = TextUtils.isEmpty(fromId) ? c.id : fromId;
        return c;
    }

    @Nullable
    public static BottomChannel fromJSON(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        BottomChannel c = new BottomChannel();
        c.chnId = jsonObject.optString("id");
        c.fromId = jsonObject.optString("fromId", null);
        c.chnName = jsonObject.optString("name");
        c.image = jsonObject.optString("image");
        c.bookCount = jsonObject.optString("bookcount");
        c.type = jsonObject.optString("type");
        c.summary = jsonObject.optString("summary");
        c.isSticky = jsonObject.optBoolean("sticky");
        c.disableSubscribe = jsonObject.optInt("disable_op", 0);
        // Only the first document is read. A "docs" array whose first item is not an object makes
        // the whole parse return null, whereas a missing array keeps the channel.
        JSONArray docsArray = jsonObject.optJSONArray("docs");
        if (docsArray != null) {
            JSONObject contentJson = docsArray.optJSONObject(0);
            if (contentJson == null) {
                return null;
            }
            c.docId = contentJson.optString("docid");
            c.docTitle = contentJson.optString("title");
            c.displayType = contentJson.optInt("dtype");
            c.mediaType = contentJson.optInt("mtype");;
        }
        return c;
    }
};
