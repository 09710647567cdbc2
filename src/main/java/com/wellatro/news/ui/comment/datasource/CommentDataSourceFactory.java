/*
 * Chooses which comment list data source to create from an integer type code.
 */
package com.wellatro.news.ui.comment.datasource;

public class CommentDataSourceFactory {

    public static final int COMMENT_SOURCE_NORMAL_DOC = 1;
    public static final int COMMENT_SOURCE_HOT_SPOT = 2;


    public static ICommentListDataSource create(int type) {
        if (type == COMMENT_SOURCE_HOT_SPOT) {
            return new HotSpotCommentListDataSource();
        } else {
            return new MyAndHotCommentListDataSource();
        }

    }
}
