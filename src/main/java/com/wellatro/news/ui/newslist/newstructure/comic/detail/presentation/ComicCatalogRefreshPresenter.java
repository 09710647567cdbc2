/*
 * Presenter for loading the comic chapter catalog, typed to ComicChapter items,
 * ComicCatalogRequest and ComicCatalogResponse, which hands three use cases to the shared
 * RefreshPresenter base and is marked @RefreshScope.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation;

import android.support.annotation.NonNull;

import com.wellatro.news.data.comic.ComicChapter;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.ComicCatalogGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.ComicCatalogLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.ComicCatalogRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.ComicCatalogRequest;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.ComicCatalogResponse;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.RefreshPresenter;

import javax.inject.Inject;

/**
 * 章节列表加载的RefreshPresenter
 */
@RefreshScope
public class ComicCatalogRefreshPresenter extends RefreshPresenter<ComicChapter, ComicCatalogRequest, ComicCatalogResponse> {

    @Inject
    public ComicCatalogRefreshPresenter(@NonNull ComicCatalogRefreshUseCase refreshUseCase,
                                        @NonNull ComicCatalogLoadMoreUseCase loadMoreUseCase,
                                        @NonNull ComicCatalogGetListUseCase getListUseCase) {
        // The first and fourth base-constructor arguments are null; only the refresh, load-more
        // and get-list use cases are supplied, so base behaviour tied to those two slots receives
        // nothing from this subclass.
        super(null, refreshUseCase, loadMoreUseCase, null, getListUseCase);
    }
}
