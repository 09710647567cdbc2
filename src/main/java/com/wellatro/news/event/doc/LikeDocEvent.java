/*
 * Carries a document id, a like flag and a like count; the flag and count are public and mutable.
 */
package com.wellatro.news.event.doc;

public class LikeDocEvent extends DocEvent {
    public boolean like;
    public int likeCount;

    public LikeDocEvent(String docId, boolean like, int likeCount) {
        super(docId);
        this.like = like;
        this.likeCount = likeCount;
    }
}
