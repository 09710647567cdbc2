package com.wellatro.news.data;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.message.PushMeta;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One push message as the push channels (Getui, Umeng, Huawei, Oppo) deliver it: what to open
 * (rtype, rid), what the notification shows, and the report meta. The same keys are read from the
 * JSON payload, the Umeng extra map, an Intent and a Bundle, as PushMeta reads them.
 */
public class PushData implements Serializable {
    private static final long serialVersionUID = 1L;

    public String rid;
    public String rtype;
    public String title;
    public String desc;
    public String fromId;
    public int titleSn;
    public String content_position;
    public String channelName;
    public String commentId;
    public String replyId;
    public String img_url;
    public int template;
    public boolean hasSound = true;
    public boolean pass_through;
    public String extra;
    public PushMeta meta;

    public static PushData fromJson(JSONObject json) {
        return fromJson(json, null);
    }

    /**
     * The fields sit in "payload" (a JSON string for Huawei, an object otherwise) or, without
     * one, in the object itself.
     */
    @Nullable
    public static PushData fromJson(JSONObject jsonMain, String pushChannel) {
        if (jsonMain == null) {
            return null;
        }
        JSONObject json = null;
        try {
            if (TextUtils.equals(pushChannel, "huawei")) {
                String payload = jsonMain.optString("payload");
                if (!TextUtils.isEmpty(payload)) {
                    json = new JSONObject(payload);
                }
            } else {
                json = jsonMain.optJSONObject("payload");
            }
        } catch (JSONException e) {
            json = null;
        }
        if (json == null) {
            json = jsonMain;
        }
        PushData data = new PushData();
        data.rid = json.optString("rid");
        data.rtype = jsonMain.optString("rtype", json.optString("rtype"));
        data.title = json.optString("title", null);
        data.desc = json.optString("desc", null);
        data.fromId = json.optString("fromId", null);
        data.titleSn = json.optInt("title_sn");
        data.content_position = json.optString("content_position", null);
        data.channelName = json.optString("channel_name", null);
        data.commentId = json.optString("comment_id", null);
        data.replyId = json.optString("reply_id", null);
        data.img_url = json.optString("img_url", null);
        data.template = json.optInt("template");
        data.hasSound = json.optInt("sound", 1) != 0;
        data.pass_through = json.optInt("pass_through", 0) != 0;
        data.extra = json.optString("extra", null);
        data.meta = PushMeta.fromJson(jsonMain, pushChannel);
        return data;
    }

    /** Umeng sends the fields as an extra map and the text as the message body. */
    public static PushData fromExtra(Map<String, String> extra, String text) {
        PushData data = new PushData();
        data.rid = extra.get("docid");
        data.rtype = extra.get("rtype");
        data.title = extra.get("title");
        data.desc = TextUtils.isEmpty(text) ? extra.get("desc") : text;
        data.fromId = extra.get("fromId");
        data.titleSn = parseInt(extra.get("title_sn"));
        data.content_position = extra.get("content_position");
        data.channelName = extra.get("channel_name");
        data.commentId = extra.get("comment_id");
        data.replyId = extra.get("reply_id");
        data.img_url = extra.get("img_url");
        data.template = parseInt(extra.get("template"));
        data.hasSound = !"0".equals(extra.get("sound"));
        data.extra = extra.get("extra");
        data.meta = PushMeta.fromExtra(extra);
        return data;
    }

    @Nullable
    public static PushData fromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        PushData data = fromBundle(intent.getExtras(), null);
        if (data != null) {
            data.meta = PushMeta.fromIntent(intent);
        }
        return data;
    }

    @Nullable
    public static PushData fromBundle(Bundle bundle, String pushChannel) {
        if (bundle == null || TextUtils.isEmpty(bundle.getString("rtype"))) {
            return null;
        }
        PushData data = new PushData();
        data.rid = bundle.getString("rid");
        data.rtype = bundle.getString("rtype");
        data.title = bundle.getString("title");
        data.desc = bundle.getString("desc");
        data.fromId = bundle.getString("fromId");
        data.titleSn = parseInt(bundle.getString("title_sn"));
        data.content_position = bundle.getString("content_position");
        data.channelName = bundle.getString("channel_name");
        data.commentId = bundle.getString("comment_id");
        data.replyId = bundle.getString("reply_id");
        data.img_url = bundle.getString("img_url");
        data.template = parseInt(bundle.getString("template"));
        data.extra = bundle.getString("extra");
        data.meta = PushMeta.fromBundle(bundle);
        return data;
    }

    private static int parseInt(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public String toString() {
        return "PushData{rtype=" + rtype + ", rid=" + rid + ", title=" + title + ", desc=" + desc
                + ", template=" + template + "}";
    }
}
