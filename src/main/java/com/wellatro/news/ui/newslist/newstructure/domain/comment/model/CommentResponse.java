/*
 * Result of a comment action: the affected comment and reply plus a message, or a flag saying the
 * user must bind a mobile number.
 */
package com.wellatro.news.ui.newslist.newstructure.domain.comment.model;

import com.wellatro.news.data.Comment;

public class CommentResponse {
    public Comment mComment;
    public Comment mReply;
    public boolean mbNeedBindMobile;
    public String sucessMsg;

    private CommentResponse() {
    }

    /**
     * Whatever text is passed as errorMsg lands in sucessMsg.
     */
    public static CommentResponse create(Comment comment, Comment reply, String errorMsg) {
        CommentResponse re = new CommentResponse();
        re.mComment = comment;
        re.mReply = reply;
        re.sucessMsg = errorMsg;
        return re;
    }

    /**
     * Leaves both comments and the message null.
     */
    public static CommentResponse createNeedBind() {
        CommentResponse re = new CommentResponse();
        re.mbNeedBindMobile = true;
        return re;
    }
}
