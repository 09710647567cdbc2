/*
 * Lets callers read popular comments from any request that parses them.
 */
package com.wellatro.news.api.doc;

import com.wellatro.news.data.Comment;

import java.util.List;

public interface IHotCommentApi {
    List<Comment> getHotComments();
}
