/*
 * Holds a list of comments and a flag for whether more exist.
 */
package com.wellatro.news.ui.comment.data;

import com.wellatro.news.data.Comment;

import java.util.ArrayList;
import java.util.List;

public class MoreCommentData {
    private List<Comment> moreCommentList = new ArrayList<>();
    private boolean hasMoreComment;

    public MoreCommentData(List<Comment> moreCommentList, boolean hasMoreComment) {
        // Copies the argument into its own list, so later edits to the argument do not reach it; a
        // null list throws NullPointerException.
        this.moreCommentList.addAll(moreCommentList);
        this.hasMoreComment = hasMoreComment;
    }

    public List<Comment> getMoreCommentList() {
        return moreCommentList;
    }

    public boolean isHasMoreComment() {
        return hasMoreComment;
    }
}
