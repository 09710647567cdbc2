package com.wellatro.news.ui.newslist.newstructure.keyword.domain;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.RefreshResponse;

import java.util.List;

/**
 * Carries one page of cards, a hasMore flag, and the channel the cards belong to.
 */
public class KeywordResponse extends RefreshResponse<Card> {

    public final Channel channel;

    public KeywordResponse(List<Card> cards, boolean hasMore, Channel channel) {
        super(cards, hasMore);
        this.channel = channel;
    }

    /**
     * This shorthand always reports hasMore as true and uses a new empty Channel, so channel is
     * never null here.
     */
    public KeywordResponse(List<Card> cards) {
        super(cards, true);
        this.channel = new Channel();
    }
}
