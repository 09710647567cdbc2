/*
 * Lets DiffUtil compare an old and a new list of FeedItemData so the adapter can apply only the
 * changed rows. Both lists are stored as given and read by position. Two rows are the same item
 * when their mType matches and their mData is equal or both null. Their contents match when the
 * FeedItemData objects themselves are equal.
 */
package com.wellatro.news.follow.presentation.ui;

import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;

import java.util.List;

public class UserFollowItemDiffCallback extends DiffUtil.Callback {
    private final List<FeedItemData> mOldList;
    private final List<FeedItemData> mNewList;

    public UserFollowItemDiffCallback(@NonNull List<FeedItemData> oldList,
                                      @NonNull List<FeedItemData> newList) {
        mOldList = oldList;
        mNewList = newList;
    }

    @Override
    public int getOldListSize() {
        return mOldList.size();
    }

    @Override
    public int getNewListSize() {
        return mNewList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        final FeedItemData oldItem = mOldList.get(oldItemPosition);
        final FeedItemData newItem = mNewList.get(newItemPosition);
        if (oldItem.mType != newItem.mType) {
            return false;
        }
        // Example: two rows with the same mType and no mData, such as placeholder rows, count as
        // the same item.
        if (oldItem.mData == null && newItem.mData == null) {
            return true;
        }
        if (oldItem.mData == null || newItem.mData == null) {
            return false;
        }
        return oldItem.mData.equals(newItem.mData);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        final FeedItemData oldItem = mOldList.get(oldItemPosition);
        final FeedItemData newItem = mNewList.get(newItemPosition);
        // Null entries at both positions count as equal contents; a null on one side only counts
        // as changed.
        if (oldItem == null && newItem == null) {
            return true;
        }
        if (oldItem == null || newItem == null) {
            return false;
        }
        return oldItem.equals(newItem);
    }
}
