/*
 * Refreshes a comment list by giving ComicCommentRepository and the IO- and UI-qualified
 * schedulers to the RefreshUseCase base. The constructor registers the generic success tips
 * transformer, followed by a comment-specific exception transformer. Unlike the catalog refresh,
 * it does not use the generic exception tips transformer.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.domain;

import com.wellatro.news.ui.comment.datasource.CommentListRequest;
import com.wellatro.news.ui.comment.datasource.CommentListResponse;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.data.ComicCommentRepository;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.transformer.CommentExceptionTransformer;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.GenericRefreshSuccessTipsTransformer;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.RefreshUseCase;

import io.reactivex.Scheduler;

import javax.inject.Inject;

@RefreshScope
public class CommentRefreshUseCase extends RefreshUseCase<Object, CommentListRequest,
        CommentListResponse> {

    @Inject
    public CommentRefreshUseCase(final ComicCommentRepository repository, @IO Scheduler threadScheduler, @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
        // Registered before the exception transformer, which is the same relative order that
        // ComicCatalogRefreshUseCase uses for its success and exception transformers.
        addTransformer(new GenericRefreshSuccessTipsTransformer<>());
        // Errors are handled by the comment-specific CommentExceptionTransformer, not by
        // GenericRefreshExceptionTipsTransformer.
        addTransformer(new CommentExceptionTransformer());
    }

}
