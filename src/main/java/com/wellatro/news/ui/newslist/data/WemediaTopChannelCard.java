/*
 * Parses a media channel card that contains a list of child content cards. fromJson first fills
 * the list-card fields, then requires a "wemedia_info" object to build the Channel with its
 * category and rank text. It sets the book-button flag from "display_flag" and finally passes the
 * "documents" array to parseContentCards, which hands each child to parseContentCard. The card
 * reports itself showable only when it has two or more children.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ComplexListCard;
import com.wellatro.news.ui.yidianhao.feed.data.WeMediaHeader;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

/**
 * 自媒体频道卡片
 */
@CardFactory(category = "Core", contentType = "wemedia_top_channel")
public class WemediaTopChannelCard extends ComplexListCard<Card> implements WeMediaHeader {

    private static final long serialVersionUID = 1421410312980802839L;
    public Channel weMediaChannel;
    public String boardRankInfo;
    public boolean showBookButton;

    @Override
    public Card createFrom(@NonNull JSONObject jsonCard) {
        return fromJson(jsonCard);
    }

    /**
     * Returns null when "wemedia_info" is absent, and the list fields already parsed into the new
     * instance are discarded with it.
     */
    private WemediaTopChannelCard fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        WemediaTopChannelCard card = new WemediaTopChannelCard();
        ComplexListCard.fromJSON(card, jsonObject);

        JSONObject wemediaObject = jsonObject.optJSONObject("wemedia_info");
        if (wemediaObject == null) {
            return null;
        }

        card.weMediaChannel = Channel.fromJSON(wemediaObject);
        card.weMediaChannel.category = wemediaObject.optString("media_domain");
        card.boardRankInfo = wemediaObject.optString("boardRankInfo");

        // Only a display_flag of exactly 1 enables the button. A missing flag defaults to 0, so
        // the button stays off.
        int from = jsonObject.optInt("display_flag", 0);
        if (from == 1) {
            card.showBookButton = true;
        } else {
            card.showBookButton = false;
        }

        card.contentArray = jsonObject.optJSONArray("documents");
        card.parseContentCards();
        return card;
    }

    @Override
    public void parseContentCard(Card contentCard, int index) {
        if (contentCard == null) {
            return;
        }

        // A child takes this card's id as its list type when the id is non-empty; otherwise the
        // child keeps its own value.
        if (!TextUtils.isEmpty(id)) {
            contentCard.newsListType = id;
        }

        contentList.add(contentCard);
    }

    @Override
    public boolean canShowCard() {
        // A card whose list is null, or that has fewer than two children, is not shown.
        return contentList != null && contentList.size() >= 2;
    }

    @Override
    public boolean showBookButtuon() {
        return showBookButton;
    }

    @Override
    public Channel getWeMediaChannel() {
        return weMediaChannel;
    }
}
