/*
 * Contract for opening a card's document directly, from a comment or in a browser, with each way
 * paired with its own report method.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import com.wellatro.news.data.card.Card;

public interface IOpenDocHelper<GenericCard extends Card> {
    void openDoc(GenericCard card);

    void reportOpenDoc(GenericCard card);

    void openDocFromComment(GenericCard card);

    void reportOpenDocFromComment(GenericCard card);

    void openDocInBrowser(GenericCard card);

    void reportOpenDocInBrowser(GenericCard card);
}
