/*
 * Refresh presenter for the FM channel that adds no behavior and hands its five FM use cases (read
 * cache, refresh, load more, update, get list) to NormalRefreshPresenter; FmChannelPresenter
 * receives it through its constructor.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.presentation;

import android.support.annotation.NonNull;

import com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.domain.FmChannelGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.domain.FmChannelLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.domain.FmChannelRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.domain.FmChannelUpdateUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.domain.FmReadCacheUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.NormalRefreshPresenter;
import com.wellatro.thor.annotation.RefreshScope;

import javax.inject.Inject;

@RefreshScope
public class FmRefreshPresenter extends NormalRefreshPresenter {

    @Inject
    public FmRefreshPresenter(@NonNull FmReadCacheUseCase readCacheUseCase,
                              @NonNull FmChannelRefreshUseCase refreshUseCase,
                              @NonNull FmChannelLoadMoreUseCase loadMoreUseCase,
                              @NonNull FmChannelUpdateUseCase updateUseCase,
                              @NonNull FmChannelGetListUseCase getListUseCase) {
        // Argument order must follow NormalRefreshPresenter's constructor; the @NonNull marks are
        // annotations for tools and do not check for null at run time.
        super(readCacheUseCase, refreshUseCase, loadMoreUseCase, updateUseCase, getListUseCase);
    }
}
