/*
 * Adds a comment count, set once and read through a getter, to the document id held by DocEvent.
 */
package com.wellatro.news.event.doc;

public class DocCommentEvent extends DocEvent {
    private int commentCount;

    public DocCommentEvent(String docId, int commentCount) {
        super(docId);
        this.commentCount = commentCount;
    }

    public int getCommentCount() {
        return commentCount;
    }
}
