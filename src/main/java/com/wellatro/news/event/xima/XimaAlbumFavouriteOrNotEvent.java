/*
 * Event describing a favourite state change for a doc: whether it is favourited, its like count
 * and a favorite id, all stored as given in public mutable fields.
 */
package com.wellatro.news.event.xima;

import com.wellatro.news.event.IBaseEvent;

/**
 * 收藏/取消收藏
 */

public class XimaAlbumFavouriteOrNotEvent implements IBaseEvent {
    public String docId;
    public boolean hasFavourited;
    public long likeCount;
    public String favoriteId;

    public XimaAlbumFavouriteOrNotEvent(String docId, boolean hasFavourited, long likeCount,
                                        String favoriteId) {
        this.docId = docId;
        this.hasFavourited = hasFavourited;
        this.likeCount = likeCount;
        this.favoriteId = favoriteId;
    }
}
