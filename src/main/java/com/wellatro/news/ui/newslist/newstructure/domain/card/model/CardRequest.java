/*
 * Bundles a card with the source type, channel id and group ids that a card operation needs, and
 * is built through two static factories. Each factory stores a new Card filled by
 * copyContent(card, true) instead of the caller's object. The factories differ only in where the
 * two group ids come from.
 */
package com.wellatro.news.ui.newslist.newstructure.domain.card.model;

import com.wellatro.news.data.card.Card;

public class CardRequest {
    public Card mCard;
    public int mSourceType;
    public String mChannelId;
    public String mGroupId;
    public String mGroupFromId;

    /**
     * Group ids come from the arguments, so they can differ from the ids held in the card itself.
     */
    public static CardRequest create(Card card, int sourceType, String channelId, String groupId, String groupFromId) {
        CardRequest re = new CardRequest();
        Card copy = new Card();
        copy.copyContent(card, true);
        re.mCard = copy;
        re.mSourceType = sourceType;
        re.mChannelId = channelId;
        re.mGroupId = groupId;
        re.mGroupFromId = groupFromId;
        return re;
    }

    public static CardRequest create(Card card, int sourceType, String channelId) {
        CardRequest re = new CardRequest();
        Card copy = new Card();
        copy.copyContent(card, true);
        re.mCard = copy;
        re.mSourceType = sourceType;
        re.mChannelId = channelId;
        // Group ids are read from the copy, so they match whatever copyContent carried over from
        // the given card.
        re.mGroupId = copy.groupId;
        re.mGroupFromId = copy.groupFromId;
        return re;
    }
}
