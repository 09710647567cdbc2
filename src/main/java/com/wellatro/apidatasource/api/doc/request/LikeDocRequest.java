/*
 * Builds the query map for a like request. Setters chain on one mutable instance from prepare, and
 * build turns the set fields into query names. Strings are sent only when non-empty and ints only
 * when not -1, which marks them as unset, while in_content is always sent.
 */
package com.wellatro.apidatasource.api.doc.request;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class LikeDocRequest {
    /**
     * -1 means unset for dtype, dataType and titleSn. Since build drops -1, a caller cannot send
     * -1 as a real value.
     */
    private int dtype = -1;
    private String docId;
    private String channelId;
    private String type;
    private int dataType = -1;
    /**
     * Defaults to false and is never skipped, so every built map carries in_content.
     */
    private boolean inContent;
    private int titleSn = -1;
    private String topicId;
    private String logMeta;
    private String impId;
    private String itemId;

    public static LikeDocRequest prepare() {
        return new LikeDocRequest();
    }

    public LikeDocRequest docId(String val) {
        docId = val;
        return this;
    }

    public LikeDocRequest channelId(String val) {
        channelId = val;
        return this;
    }

    public LikeDocRequest dtype(int val) {
        dtype = val;
        return this;
    }

    public LikeDocRequest type(String val) {
        type = val;
        return this;
    }

    public LikeDocRequest dataType(int val) {
        dataType = val;
        return this;
    }

    public LikeDocRequest inContent(boolean val) {
        inContent = val;
        return this;
    }

    public LikeDocRequest titleSn(int val) {
        titleSn = val;
        return this;
    }

    public LikeDocRequest topicId(String val) {
        topicId = val;
        return this;
    }

    public LikeDocRequest logMeta(String val) {
        logMeta = val;
        return this;
    }

    public LikeDocRequest impId(String val) {
        impId = val;
        return this;
    }

    public LikeDocRequest itemId(String val) {
        itemId = val;
        return this;
    }

    /**
     * Example: prepare().docId("a").titleSn(0).build() gives docid=a, title_sn=0 and
     * in_content=false, because 0 passes the -1 check. Each call makes a new HashMap, so build can
     * run more than once.
     */
    public Map<String, String> build() {
        Map<String, String> options = new HashMap<>();
        if (!TextUtils.isEmpty(docId)) {
            options.put("docid", docId);
        }
        if (!TextUtils.isEmpty(channelId)) {
            options.put("channel_id", channelId);
        }
        if (dtype != -1) {
            options.put("dtype", String.valueOf(dtype));
        }
        if (!TextUtils.isEmpty(type)) {
            options.put("type", type);
        }
        if (dataType != -1) {
            options.put("data_type", String.valueOf(dataType));
        }
        // Boolean's String form is the literal text true or false.
        options.put("in_content", String.valueOf(inContent));
        if (!TextUtils.isEmpty(topicId)) {
            options.put("topic_id", topicId);
        }
        if (!TextUtils.isEmpty(logMeta)) {
            options.put("log_meta", logMeta);
        }
        if (!TextUtils.isEmpty(impId)) {
            options.put("impid", impId);
        }
        if (titleSn != -1) {
            options.put("title_sn", String.valueOf(titleSn));
        }
        if (!TextUtils.isEmpty(itemId)) {
            options.put("itemid", itemId);
        }
        return options;
    }
}
