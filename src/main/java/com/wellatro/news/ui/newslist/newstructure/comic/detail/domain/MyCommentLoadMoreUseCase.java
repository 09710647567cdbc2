/*
 * Load-more use case for the user's own comments: each CommentListRequest goes to the comic
 * comment repository, and the Observable of CommentListResponse it returns is passed back. The
 * same repository is handed to the LoadMoreUseCase base and also kept here.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.domain;

import com.wellatro.news.ui.comment.datasource.CommentListRequest;
import com.wellatro.news.ui.comment.datasource.CommentListResponse;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.data.ComicCommentRepository;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.LoadMoreUseCase;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import javax.inject.Inject;

@RefreshScope
public class MyCommentLoadMoreUseCase extends
        LoadMoreUseCase<Object, CommentListRequest, CommentListResponse> {
    private ComicCommentRepository repository;

    @Inject
    public MyCommentLoadMoreUseCase(ComicCommentRepository repository,
                                           @IO Scheduler threadScheduler,
                                           @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
        this.repository = repository;
    }

    @Override
    public Observable<CommentListResponse> buildUserCaseObservable(CommentListRequest request) {
        // This is the only place that chooses the repository call; the request is passed through
        // untouched.
        return repository.fetchMoreMyComments(request);
    }

}
