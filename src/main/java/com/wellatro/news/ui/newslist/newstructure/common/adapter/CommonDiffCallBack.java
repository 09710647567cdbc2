package com.wellatro.news.ui.newslist.newstructure.common.adapter;

import android.support.v7.util.DiffUtil;

import java.util.List;

/**
 * A DiffUtil callback over two lists of items: subclasses say when two items are the same item and
 * when its content is unchanged.
 */
public abstract class CommonDiffCallBack<T> extends DiffUtil.Callback {
    protected final List<T> oldList;
    protected final List<T> newList;

    public CommonDiffCallBack(List<T> oldList, List<T> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    public abstract boolean isItemTheSame(T oldItem, T newItem);

    public abstract boolean isContentTheSame(T oldItem, T newItem);

    @Override
    public int getOldListSize() {
        return oldList == null ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList == null ? 0 : newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return isItemTheSame(oldList.get(oldItemPosition), newList.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return isContentTheSame(oldList.get(oldItemPosition), newList.get(newItemPosition));
    }
}
