/*
 * Diff callback for any item type: two items are the same item when equals says so, and their
 * contents are never reported equal.
 */
package com.wellatro.news.ui.newslist.newstructure.common.adapter;

import java.util.List;

public class DefaultDiffCallBack<T> extends CommonDiffCallBack<T> {

    public DefaultDiffCallBack(List<T> oldCards, List<T> newCards) {
        super(oldCards, newCards);
    }

    @Override
    public boolean isItemTheSame(T oldItem, T newItem) {
        return oldItem.equals(newItem);
    }

    @Override
    public boolean isContentTheSame(T oldItem, T newItem) {
        return false;
    }
}
