/*
 * Carries one Card, fixed at construction; getCard returns that same reference.
 */
package com.wellatro.news.event.ui;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.event.IBaseEvent;

public class AddressBarDuanneirongEvent implements IBaseEvent {

    private final Card card;

    public AddressBarDuanneirongEvent(Card card) {
        this.card = card;
    }

    public Card getCard() {
        return card;
    }

}
