/*
 * Contract to thumb a card down, returning a boolean, and to report it.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import com.wellatro.news.data.card.Card;

public interface IThumpDownHelper<GenericCard extends Card> {
    boolean thumbDownDoc(GenericCard card);

    void reportThumbDownDoc(GenericCard card);
}
