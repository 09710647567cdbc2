/*
 * Supplies the comic comment screen's list use cases and its divider decoration to a Dagger graph.
 * Each of the four use case methods builds a fresh object from the same ComicCommentRepository
 * plus an IO scheduler and a UI scheduler. Those schedulers must be bound elsewhere in the graph
 * under the @IO and @UI qualifiers. Every binding here is tagged @RefreshScope, so a component of
 * that scope builds each object once and reuses it for later requests.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.inject;

import android.graphics.drawable.Drawable;

import com.wellatro.news.R;
import com.wellatro.news.ui.comment.datasource.CommentListRequest;
import com.wellatro.news.ui.comment.datasource.CommentListResponse;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.data.ComicCommentRepository;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.AllCommentLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.CommentGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.CommentRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.MyCommentLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicCommentItemDecoration;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.GetListUseCase;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.RefreshUseCase;

import dagger.Provides;

import io.reactivex.Scheduler;

@dagger.Module
public class ComicCommentModule {

    @RefreshScope
    @Provides
    public RefreshUseCase<Object, CommentListRequest, CommentListResponse> provideRefreshUseCase(ComicCommentRepository repository,
                                                                                                 @IO Scheduler ioScheduler,
                                                                                                 @UI Scheduler uiScheduler) {
        return new CommentRefreshUseCase(repository, ioScheduler, uiScheduler);
    }

    @RefreshScope
    @Provides
    public GetListUseCase<Object, CommentListRequest, CommentListResponse> provideGetListUseCase(ComicCommentRepository repository,
                                                                                                 @IO Scheduler ioScheduler,
                                                                                                 @UI Scheduler uiScheduler) {
        return new CommentGetListUseCase(repository, ioScheduler, uiScheduler);
    }

    @AllCommentLoadMore
    @RefreshScope
    @Provides
    public LoadMoreUseCase<Object, CommentListRequest, CommentListResponse> provideLoadMoreAllCommentsUseCase(ComicCommentRepository repository,
                                                                                                              @IO Scheduler ioScheduler,
                                                                                                              @UI Scheduler uiScheduler) {
        return new AllCommentLoadMoreUseCase(repository, ioScheduler, uiScheduler);
    }

    @MyCommentLoadMore
    @RefreshScope
    @Provides
    public LoadMoreUseCase<Object, CommentListRequest, CommentListResponse> provideLoadMoreMyCommentUseCase(ComicCommentRepository repository,
                                                                                                            @IO Scheduler ioScheduler,
                                                                                                            @UI Scheduler uiScheduler) {
        return new MyCommentLoadMoreUseCase(repository, ioScheduler, uiScheduler);
    }

    /**
     * Passes two drawables made from color resources into the decoration, in this order: first
     * divider_wide_bg, then divider_wide_bg_nt.
     */
    @RefreshScope
    @Provides
    public ComicCommentItemDecoration provideItemDecoration() {
        return new ComicCommentItemDecoration(getDrawable(R.color.divider_wide_bg),
                getDrawable(R.color.divider_wide_bg_nt));
    }

    /**
     * Static, so it needs no module instance. It only forwards the color id to ResourceUtil, and
     * its result goes straight into the decoration constructor.
     */
    static Drawable getDrawable(int colorId) {
        return ResourceUtil.getDrawable(colorId);
    }
}
