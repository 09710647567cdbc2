/*
 * Result holder for a card operation: one factory fills only the position, the other only the
 * card, and the field not set stays at its default.
 */
package com.wellatro.news.ui.newslist.newstructure.domain.card.model;

import com.wellatro.news.data.card.Card;

public class CardResponse {
    public Card mCard;
    public int mPos;

    /**
     * mCard stays null; for example, create(3) gives mPos 3 and no card.
     */
    public static CardResponse create(int pos) {
        CardResponse re = new CardResponse();
        re.mPos = pos;
        return re;
    }

    /**
     * mPos stays 0, the same value as a real first position, so mCard is the field that shows
     * which factory was used.
     */
    public static CardResponse create(Card card) {
        CardResponse re = new CardResponse();
        re.mCard = card;
        return re;
    }
}
