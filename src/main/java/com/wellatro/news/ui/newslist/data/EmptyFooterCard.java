/*
 * Placeholder footer wrapping a non-null card; its id is that card's id followed by its type tag.
 */
package com.wellatro.news.ui.newslist.data;

import com.wellatro.news.data.card.Card;

public class EmptyFooterCard extends Card {

    public Card relatedCard;

    public EmptyFooterCard(Card card) {
        relatedCard = card;
        cType = "fake_empty_footer";
        id = relatedCard.id + cType;
    }
}
