/*
 * Card share adapter that records the fromDiscover flag given at construction and exposes it
 * through fromDiscover(). Its share content, title and link come unchanged from the base card
 * adapter.
 */
package com.wellatro.news.ui.share2.business.adapter;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;

public class VineShareDataAdapter extends BaseCardShareDataAdapter {
    private static final long serialVersionUID = -1793465514776699928L;

	private final boolean fromDiscover;

    public VineShareDataAdapter(Card card, Channel channel, final boolean fromDiscover) {
        super(card, channel);
        this.fromDiscover = fromDiscover;
    }

    public boolean fromDiscover() {
        return fromDiscover;
    }
}
