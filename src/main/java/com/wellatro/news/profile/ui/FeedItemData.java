/*
 * Pairs one piece of feed content with an int code, from Type, that tells a list which card to
 * show for it.
 */
package com.wellatro.news.profile.ui;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * class save feed content data and their type description
 */
public class FeedItemData<T> {
    /**
     * Retention is SOURCE, so the marker is gone after compilation; it declares no allowed values,
     * so nothing here restricts which int is passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DisplayCard {

    }

    /**
     * The only constructor overwrites this, so DEFAULT remains only when it is passed in
     * explicitly.
     */
    public int mType = Type.DEFAULT;

    public T mData;

    public FeedItemData(@DisplayCard int type, T data) {
        mType = type;
        mData = data;
    }

    /**
     * Plain int codes; DEFAULT is the only negative one.
     */
    public interface Type {
        int DEFAULT = -1;
        int USER_CARD = 1;
        int COMMENT = 2;
        int JOKE = 3;
        int LOADING = 4;
        int NO_FEED = 5;
        int RECOMMEND_FOLLOW_MORE = 6;
		int JIKE = 7;
        int DIVIDER = 8;
        int SINGLE_VIDEO = 9;
        int VIDEO_UNDER_VIDEO_TAB = 10;
        int NEW_COMMENT = 11;
    }
}
