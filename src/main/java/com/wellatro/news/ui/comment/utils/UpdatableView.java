package com.wellatro.news.ui.comment.utils;

import com.wellatro.news.data.Comment;

/**
 * interface for views who have ability to update their local list by themselves
 */
public interface UpdatableView {
    /**
     * Inserts one comment into the view's own locally held list.
     */
    void addLatestComment(Comment comment);

    void notifyDataSetChanged();
}
