/*
 * Contract shared by the comment data sources: one initial fetch plus one fetch-more call for each
 * of the two response sections.
 */
package com.wellatro.news.ui.comment.datasource;

import io.reactivex.Observable;

public interface ICommentListDataSource {

    Observable<CommentListResponse> fetchComment(CommentListRequest params);

    Observable<CommentListResponse> fetchMoreCommentToFirstSection(CommentListRequest params);

    Observable<CommentListResponse> fetchMoreCommentToSecondSection(CommentListRequest params);
}
