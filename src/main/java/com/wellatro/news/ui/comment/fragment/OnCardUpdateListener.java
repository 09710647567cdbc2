/*
 * Callback through which the comment fragments publish each card they adopt.
 */
package com.wellatro.news.ui.comment.fragment;

import com.wellatro.news.data.card.Card;

public interface OnCardUpdateListener {
    void onCardUpdate(Card card);
}
