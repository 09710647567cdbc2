/*
 * Contract for sharing a card's document and reporting the share separately.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import com.wellatro.news.data.card.Card;

public interface IShareDocHelper<GenericCard extends Card> {
    void shareDoc(GenericCard card);

    void reportShareDoc(GenericCard card);
}
