/*
 * Feeds DiffUtil two snapshots of comment view items so it can work out the insert, remove, move
 * and change steps between them. An item counts as the same row only when the very same object
 * sits in both lists. Rows that match that way are then checked with equals to decide whether they
 * need a rebind.
 */
package com.wellatro.news.ui.comment.adapter;

import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;

import com.wellatro.news.ui.comment.data.CommentViewItem;

import java.util.List;

public class ItemDiffCallback extends DiffUtil.Callback {

    private final List<CommentViewItem> oldList;
    private final List<CommentViewItem> newList;

    public ItemDiffCallback(List<CommentViewItem> oldList, List<CommentViewItem> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        CommentViewItem oldItem = oldList.get(oldItemPosition);
        CommentViewItem newItem = newList.get(newItemPosition);
        // A fresh object whose fields equal the old one is still reported as a removal plus an
        // insertion, not as a change.
        return oldItem == newItem;//? just compare the refs.
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        CommentViewItem oldItem = oldList.get(oldItemPosition);
        CommentViewItem newItem = newList.get(newItemPosition);
        return oldItem.equals(newItem);
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        //a partial change payload.
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
