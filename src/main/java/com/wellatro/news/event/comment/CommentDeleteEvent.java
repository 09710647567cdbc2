/*
 * Carries a document id, fixed at construction, with a comment count that stays public and can be
 * reassigned after creation.
 */
package com.wellatro.news.event.comment;

import com.wellatro.news.event.IBaseEvent;

public class CommentDeleteEvent implements IBaseEvent {
    private final String docId;
    public int commentCount;

    public CommentDeleteEvent(String docId, int commentCount) {
        this.docId = docId;
        this.commentCount = commentCount;
    }

    public String getDocId() {
        return docId;
    }
}
