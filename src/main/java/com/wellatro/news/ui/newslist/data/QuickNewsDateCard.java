package com.wellatro.news.ui.newslist.data;

import com.wellatro.news.data.card.Card;

/**
 * Example for passing parameters between views objects within a card object.
 */
public class QuickNewsDateCard extends Card {
    public Card relatedCard;

    private QuickNewsDateCard(Card correspondedCard) {
        this.relatedCard = correspondedCard;
    }

    /**
     * Returns null unless the first card is a QuickNewsCard.
     */
    public static QuickNewsDateCard create(Card firstCard) {
        if (firstCard instanceof QuickNewsCard) {
            return new QuickNewsDateCard(firstCard);
        }
        return null;
    }
}
