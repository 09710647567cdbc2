/*
 * Declares the single callback for requesting the next page of replies.
 */
package com.wellatro.news.ui.comment.utils;

public interface ICommentAction {
    void queryReplyNextPage();
}
