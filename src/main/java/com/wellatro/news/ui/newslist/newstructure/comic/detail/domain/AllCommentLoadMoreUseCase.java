/*
 * Loads further pages of a comment list by turning a CommentListRequest into an Observable of
 * CommentListResponse through ComicCommentRepository.fetchMoreAllComments. The repository and the
 * IO- and UI-qualified schedulers go to the LoadMoreUseCase base, and the repository is also kept
 * here for the override.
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
public class AllCommentLoadMoreUseCase extends LoadMoreUseCase<Object, CommentListRequest, CommentListResponse> {

    /**
     * The same instance passed to super, kept with its concrete type so buildUserCaseObservable
     * can call fetchMoreAllComments on it.
     */
    private ComicCommentRepository repository;

    @Inject
    public AllCommentLoadMoreUseCase(ComicCommentRepository repository, @IO Scheduler threadScheduler, @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
        this.repository = repository;
    }

    @Override
    public Observable<CommentListResponse> buildUserCaseObservable(CommentListRequest commentListRequest) {
        return repository.fetchMoreAllComments(commentListRequest);
    }
}
