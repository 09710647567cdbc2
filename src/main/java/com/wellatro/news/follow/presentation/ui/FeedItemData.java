/*
 * Wraps one adapter row as a type code from Type plus its payload, with equality by type and
 * payload and a clone that also calls clone on a UserFriend payload.
 */
package com.wellatro.news.follow.presentation.ui;

import com.wellatro.news.ui.follow.UserFriend;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FeedItemData<T> implements Cloneable {

    /**
     * Wraps the different data types shown by {@link FollowFeedAdapter}.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DisplayCard {
    }

    /**
     * Row type codes; DEFAULT marks an item the adapter does not turn into a row.
     */
    public interface Type {
        int DEFAULT = -1;
        int LOADING = 4;
        int USER_FRIEND = 1;
        int NO_FEED = 5;
    }

    @DisplayCard
    public int mType = Type.DEFAULT;
    public T mData;

    public FeedItemData(@DisplayCard int type, T data) {
        mType = type;
        mData = data;
    }

    /**
     * Equal when both are the same class with the same type and payloads that are equal or both
     * null.
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        final FeedItemData<?> that = (FeedItemData<?>) obj;
        if (this.mType != that.mType) {
            return false;
        }
        if (mData != null) {
            return mData.equals(that.mData);
        } else if (that.mData == null) {
            return true;
        }
        return false;
    }

    /**
     * Makes a field-by-field copy, then swaps a UserFriend payload for its clone; if
     * CloneNotSupportedException is caught it returns null, which the adapter skips.
     */
    @Override
    @SuppressWarnings("unchecked")
    public FeedItemData clone() {
        FeedItemData item = null;
        try {
            item = (FeedItemData) super.clone();
            if (item.mData instanceof UserFriend) {
                item.mData = ((UserFriend) this.mData).clone();
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return item;
    }
}
