/*
 * Contract to thumb a card up, returning a boolean, and to report it.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import com.wellatro.news.data.card.Card;

public interface IThumpUpHelper<GenericCard extends Card> {
    boolean thumbUpDoc(GenericCard card);

    void reportThumbUpDoc(GenericCard card);
}
