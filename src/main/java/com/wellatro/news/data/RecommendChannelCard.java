/*
 * Recommended-channel card built from one JSON object. fromJSON reads the image, id, name, reason,
 * type, meta, impid, category and tag, copies the shared values into the card's nested Channel,
 * and then passes the same JSON to Card.fromJson for the base card fields.
 */
package com.wellatro.news.data;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.util.JsonUtil;

import org.json.JSONObject;

public class RecommendChannelCard extends Card {
	
	private static final long serialVersionUID = 2L;
	
	public Channel channel;
	public String name;
	public String reason;
	public String type;
	public String tag;
	public String category;

    /**
     * Creates the Channel up front so that fromJSON can assign its fields directly.
     */
    public RecommendChannelCard() {
        channel = new Channel();
    }

    @Nullable
	public static RecommendChannelCard fromJSON(JSONObject json) {
		// A null input returns null, so callers must check the result, as @Nullable marks.
		if (json == null) {
            return null;
        }

		RecommendChannelCard chn = new RecommendChannelCard();
		chn.image = JsonUtil.readStringFromJson(json, "image");
		chn.channel.id = JsonUtil.readStringFromJson(json, "id");

		chn.channel.fromId = chn.id;
		chn.name = JsonUtil.readStringFromJson(json, "name");
		// The reason comes from "bookcount" and falls back to "description" when the first value
		// is empty. For example, {"bookcount":"","description":"x"} gives the reason "x".
		chn.reason = JsonUtil.readStringFromJson(json, "bookcount");
		if (TextUtils.isEmpty(chn.reason)) {
			chn.reason = JsonUtil.readStringFromJson(json, "description");
		}

        chn.channel.type = JsonUtil.readStringFromJson(json, "type");
		chn.log_meta = JsonUtil.readStringFromJson(json, "meta");
        chn.impId = JsonUtil.readStringFromJson(json, "impid");
        // optString with a null fallback leaves category and tag null when their keys are absent.
        chn.category = json.optString("category", null);
        chn.tag = json.optString("tag", null);

		// Copies the values already read into the Channel, so the card and its channel carry the
		// same image, name, meta and impression id.
		chn.channel.image = chn.image;
		chn.channel.name = chn.name;
		chn.channel.log_meta = chn.log_meta;
        chn.channel.impid = chn.impId;

        Card.fromJson(chn, json);
		return chn;
	}

}
