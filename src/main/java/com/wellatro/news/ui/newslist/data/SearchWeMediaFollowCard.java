/*
 * Builds a "wemedia_simple_info" search card describing one media account with a follow button,
 * and serves it through the WeMediaHeader interface. fromJson copies the account fields out of
 * "wemedia_info" and assembles a Channel from the id, name, type and image. getWeMediaChannel then
 * hands that channel to the header code.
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

import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "wemedia_simple_info")
public class SearchWeMediaFollowCard extends ContentCard implements WeMediaHeader {
    private static final long serialVersionUID = -6381455584467726253L;
    /**
     * Set only when parsing succeeds; getWeMediaChannel covers the null case.
     */
    public Channel weMediaChannel = null;
    public String weMediaFromId;
    public String weMediaImage;
    public String weMediaName;
    public int weMediaSrcType;
    public String weMediaSum; // 简介
    public String weMediaAuthInfo; // 作者介绍
    /**
     * Kept as a string exactly as received.
     */
    public String weMediaBookCount; // 关注数
    public String weMediaType;

    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        return fromJson(jsonObject);
    }

    @Nullable
    public static SearchWeMediaFollowCard fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        SearchWeMediaFollowCard card = new SearchWeMediaFollowCard();
        Card.fromJson(card, json);
        JSONObject wemediaInfo = json.optJSONObject("wemedia_info");
        if (wemediaInfo != null) {
            card.weMediaImage = wemediaInfo.optString("image", "");
            card.weMediaName = wemediaInfo.optString("name", "");
            card.weMediaFromId = wemediaInfo.optString("channel_id", "");
            card.weMediaSum = wemediaInfo.optString("summary", "");
            card.weMediaAuthInfo = wemediaInfo.optString("authentication", "");
            card.weMediaBookCount = wemediaInfo.optString("bookcount", "");
            card.weMediaSrcType = wemediaInfo.optInt("source_type", 0);
            card.weMediaPlusV = wemediaInfo.optInt("plus_v", 0);
            // Defaults to "category" when "type" is missing; the value is copied to the channel's
            // type below.
            card.weMediaType = wemediaInfo.optString("type", "category");
            // The channel id is the one required field; without it the card is dropped even though
            // the other fields were already read.
            if (TextUtils.isEmpty(card.weMediaFromId)) {
                return null;
            }
            card.weMediaChannel = new Channel();
            card.weMediaChannel.fromId = card.weMediaFromId;
            card.weMediaChannel.name = card.weMediaName;
            card.weMediaChannel.type = card.weMediaType;
            card.weMediaChannel.image = card.weMediaImage;
            return card;
        }

        // A missing "wemedia_info" also yields null.
        return null;
    }

    @Override
    public Channel getWeMediaChannel() {
        if (weMediaChannel == null) {
            // A new empty Channel is made on each call, so changes to it are not kept on the card.
            return new Channel();
        } else {
            return weMediaChannel;
        }
    }

    @Override
    public boolean showBookButtuon() {
        // Returns true for every card of this type.
        return true;
    }
}
