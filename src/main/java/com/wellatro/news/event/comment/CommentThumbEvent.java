/*
 * Reports a thumb change on one comment: the comment id, whether the thumb is up, and a count.
 * Only the id field can be reassigned.
 */
package com.wellatro.news.event.comment;

import com.wellatro.news.event.IBaseEvent;

public class CommentThumbEvent implements IBaseEvent {
    public String mCommentId;
    public final boolean mbIsThumbUp;
    public final int mCount;

    public CommentThumbEvent(String commentId, boolean mbIsThumbUp, int count) {
        this.mCommentId = commentId;
        this.mbIsThumbUp = mbIsThumbUp;
        this.mCount = count;
    }
}
