/*
 * Holds one final Comment, and does not implement IBaseEvent as most of its siblings do.
 */
package com.wellatro.news.event.ui;

import com.wellatro.news.data.Comment;

public class DeleteCommentEvent {
    public final Comment comment;

    public DeleteCommentEvent(Comment c) {
        this.comment = c;
    }
}
