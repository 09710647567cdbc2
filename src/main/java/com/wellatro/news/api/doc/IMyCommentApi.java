/*
 * Lets callers read the user's own comments from any request that parses them.
 */
package com.wellatro.news.api.doc;

import com.wellatro.news.data.Comment;

import java.util.List;

public interface IMyCommentApi {
    List<Comment> getMyComments();
}
