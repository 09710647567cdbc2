package com.wellatro.news.ui.comment.utils;

import com.wellatro.news.data.Comment;

/**
 * Interface for comment update.
 */
public interface OnCommentUpdateListener {
    /**
     * Receives the new reply after it joins its root's reply list.
     */
    void onCommentUpdate(Comment c);
}
