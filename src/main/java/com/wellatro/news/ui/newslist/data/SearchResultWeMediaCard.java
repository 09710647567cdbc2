/*
 * Builds a "wemedia" search result card from its "wemedia_info" object, keeping the media's image
 * and name and building a Channel from the same object. The card is returned only when that object
 * is present.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "wemedia")
public class SearchResultWeMediaCard extends ContentCard {

    private static final long serialVersionUID = 5622836134110230134L;

    public String weMediaImgUrl;
    public String weMediaName;
    public Channel weMediaChannel;
    /**
     * Not filled by fromJson; it stays null after parsing.
     */
    public String weMeidaUrl;


    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        return fromJson(jsonObject);
    }

    @Nullable
    public static SearchResultWeMediaCard fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        SearchResultWeMediaCard card = new SearchResultWeMediaCard();
        ContentCard.fromJson(card, json);

        JSONObject wemediaInfo = json.optJSONObject("wemedia_info");

        if (wemediaInfo != null) {
            card.weMediaImgUrl = wemediaInfo.optString("image");
            card.weMediaName = wemediaInfo.optString("name");
            // "media_domain" feeds both the card's channelId and the channel's category,
            // overwriting whatever category Channel.fromJSON set.
            card.channelId = wemediaInfo.optString("media_domain");
            card.weMediaChannel = Channel.fromJSON(wemediaInfo);
            card.weMediaChannel.category = wemediaInfo.optString("media_domain");
        } else {
            // No "wemedia_info" means no card at all.
            return null;
        }

        return card;
    }
}
