/*
 * Refresh presenter for comic comments. It hands three comment use cases to the RefreshPresenter
 * base, typed with Object items, CommentListRequest requests and CommentListResponse responses.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation;

import android.support.annotation.NonNull;

import com.wellatro.news.ui.comment.datasource.CommentListRequest;
import com.wellatro.news.ui.comment.datasource.CommentListResponse;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.AllCommentLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.CommentGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.CommentRefreshUseCase;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.RefreshPresenter;

import javax.inject.Inject;

@RefreshScope
public class ComicCommentRefreshPresenter extends RefreshPresenter<Object, CommentListRequest, CommentListResponse> {

    @Inject
    public ComicCommentRefreshPresenter(@NonNull CommentRefreshUseCase refreshUseCase,
                                        @NonNull AllCommentLoadMoreUseCase loadMoreUseCase,
                                        @NonNull CommentGetListUseCase getListUseCase) {
        // The first and fourth base constructor arguments are null. The refresh, load-more and
        // get-list use cases fill the second, third and fifth positions, so this order must match
        // the base signature.
        super(null, refreshUseCase, loadMoreUseCase, null, getListUseCase);
    }
}
