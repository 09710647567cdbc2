/*
 * Fetches a comment list by giving ComicCommentRepository and the IO- and UI-qualified schedulers
 * to the GetListUseCase base. Items are typed as Object rather than a concrete comment class. One
 * generic response transformer is registered at construction.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.domain;

import com.wellatro.news.ui.comment.datasource.CommentListRequest;
import com.wellatro.news.ui.comment.datasource.CommentListResponse;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.data.ComicCommentRepository;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.ModifyResponseBeforeSendToObserver;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.GetListUseCase;

import io.reactivex.Scheduler;

import javax.inject.Inject;

@RefreshScope
public class CommentGetListUseCase extends GetListUseCase<Object, CommentListRequest, CommentListResponse> {

    @Inject
    public CommentGetListUseCase(ComicCommentRepository repository, @IO Scheduler threadScheduler, @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
        // Registered in the constructor with an inferred generic argument, so it is in place
        // before the first request and is shared with other use cases in the common transformer
        // package.
        addTransformer(new ModifyResponseBeforeSendToObserver<>());
    }
}
