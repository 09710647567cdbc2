/*
 * Builds a tweet card with self-media header data. ContentCard fields are parsed first, then the
 * first tag, the author name and avatar, and a Channel from wemedia_info or, failing that, from
 * related_wemedia. The card is dropped (null is returned) when it has no name, no avatar or no
 * images. It supplies the channel and the book-button flag through WeMediaHeader.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.ui.yidianhao.feed.data.WeMediaHeader;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * cType: tweet
 * Adapt wemedia fields
 */
@CardFactory(category = "Core", contentType = "tweet")
public class WeiboCelebrityCard extends ContentCard implements WeMediaHeader {
    private static final long serialVersionUID = -6327618648986818271L;

    public String profile_url;
    public String name;
    public String nameInfo;
    public Channel weMediaChannel;
    public boolean showBookButtuon;
    /**
     * Stays "empty" when the JSON has no tags array. A present but empty array gives an empty
     * string.
     */
    public String gifMark = "empty";
    // displayScope 为 wemedia 时为 true
    public boolean yidianhaoFlag;

    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        return fromJson(jsonObject);
    }

    @Nullable
    public static WeiboCelebrityCard fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        WeiboCelebrityCard card = new WeiboCelebrityCard();
        ContentCard.fromJSON(card, jsonObject);

        JSONArray jsonTags = jsonObject.optJSONArray("tags");
        if (jsonTags != null) {
            card.gifMark = jsonTags.optString(0);
        }

        JSONObject wemediaJson = jsonObject.optJSONObject("wemedia_info");
        if (wemediaJson == null) {
            // wemedia_info takes precedence; related_wemedia is only a fallback.
            wemediaJson = jsonObject.optJSONObject("related_wemedia");
        }
        if (wemediaJson != null) {
            // The avatar and the name each fall back to a second key, media_pic or media_name,
            // when the first is empty.
            card.profile_url = wemediaJson.optString("image");
            if (TextUtils.isEmpty(card.profile_url)) {
                card.profile_url = wemediaJson.optString("media_pic");
            }
            card.name = wemediaJson.optString("name");
            if (TextUtils.isEmpty(card.name)) {
                card.name = wemediaJson.optString("media_name");
            }
            card.nameInfo = wemediaJson.optString("media_domain");
            card.weMediaChannel = Channel.fromJSON(wemediaJson);
            card.weMediaChannel.category = wemediaJson.optString("media_domain");

            // A channel with no media_domain gets the fixed category 微博名人.
            if (TextUtils.isEmpty(card.weMediaChannel.category)) {
                card.weMediaChannel.category = "微博名人";
            }
        } else {
            card.weMediaChannel = new Channel();
        }
        // Only a display_flag equal to 1 turns the book button on; a missing flag gives false.
        card.showBookButtuon = jsonObject.optInt("display_flag", 0) == 1;
        // imageUrls comes from the ContentCard parse. A card with no images is rejected even when
        // its name and avatar are present.
        if (TextUtils.isEmpty(card.name)
                || TextUtils.isEmpty(card.profile_url)
                || card.imageUrls == null) {
            return null;
        }
        if (card.imageUrls.isEmpty()) {
            return null;
        }
        // The match ignores case, so WEMEDIA also sets the flag.
        if ("wemedia".equalsIgnoreCase(card.displayScope)) {
            card.yidianhaoFlag = true;
        }
        return card;
    }

    @Override
    public Channel getWeMediaChannel() {
        return weMediaChannel;
    }

    @Override
    public boolean showBookButtuon() {
        return showBookButtuon;
    }
}
