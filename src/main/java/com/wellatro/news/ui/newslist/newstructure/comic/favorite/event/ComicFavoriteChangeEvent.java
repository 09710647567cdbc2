/*
 * Immutable IBaseEvent pairing a comic's docId with an isLike flag. Both values are fixed at
 * construction and only read afterwards through the two getters.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.favorite.event;

import com.wellatro.news.event.IBaseEvent;

public class ComicFavoriteChangeEvent implements IBaseEvent {

    private final String docId;
    private final boolean isLike;

    public ComicFavoriteChangeEvent(String docId, boolean isLike) {
        this.docId = docId;
        this.isLike = isLike;
    }

    public String getDocId() {
        return docId;
    }

    public boolean isLike() {
        return isLike;
    }
}
