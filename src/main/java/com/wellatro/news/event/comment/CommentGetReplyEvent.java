/*
 * Pairs a parent comment with one reply comment.
 */
package com.wellatro.news.event.comment;

import com.wellatro.news.data.Comment;
import com.wellatro.news.event.IBaseEvent;

public class CommentGetReplyEvent implements IBaseEvent {
    private final Comment parent;
    private final Comment mReplyComment;

    public CommentGetReplyEvent(Comment comment, Comment reply) {
        this.parent = comment;
        this.mReplyComment = reply;
    }

    /**
     * This getter and getCommentReplyCount read the parent's fields at call time, not a snapshot,
     * and both throw NullPointerException if the parent was null.
     */
    public String getParentCommentId() {
        return this.parent.id;
    }

    public int getCommentReplyCount() {
        return this.parent.commentCount;
    }

    public Comment getReplyComment() {
        return this.mReplyComment;
    }

    public Comment getParent() {
        return this.parent;
    }
}
