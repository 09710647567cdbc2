/*
 * Diff rules used when NewRecyclerViewAdapter resets its list: two cards are the same item only if
 * they are equal and share a cType, and their content matches when contentEquals says so.
 */
package com.wellatro.news.ui.newslist.cardWidgets.viewholder;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.CommonDiffCallBack;

import java.util.List;

public class CardDiffCallBack extends CommonDiffCallBack<Card> {
    public CardDiffCallBack(List<Card> oldList, List<Card> newList) {
        super(oldList, newList);
    }

    @Override
    public boolean isItemTheSame(Card oldItem, Card newItem) {
        return oldItem.equals(newItem) && oldItem.cTypeIs(newItem.cType);
    }

    @Override
    public boolean isContentTheSame(Card oldItem, Card newItem) {
        return oldItem.contentEquals(newItem);
    }
}
