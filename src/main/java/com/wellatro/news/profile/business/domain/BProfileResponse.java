/*
 * Result of one profile fetch: the card list plus a flag saying whether more pages exist.
 */
package com.wellatro.news.profile.business.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.RefreshResponse;

import java.util.List;

public class BProfileResponse extends RefreshResponse<Card> {
    public BProfileResponse(List<Card> cards, boolean hasMore) {
        super(cards, hasMore);
    }
}
