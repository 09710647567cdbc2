/*
 * Dagger module that binds three catalog list use-case types, refresh, get-list and load-more,
 * each typed over ComicChapter, ComicCatalogRequest and ComicCatalogResponse, to their concrete
 * ComicCatalog classes. Each provider takes the same repository plus the @IO and @UI schedulers.
 * @RefreshScope ties every instance's lifetime to the refresh-scoped component.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.inject;

import com.wellatro.news.data.comic.ComicChapter;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.data.ComicDetailRepository;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.ComicCatalogGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.ComicCatalogLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.ComicCatalogRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.ComicCatalogRequest;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.ComicCatalogResponse;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.GetListUseCase;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.RefreshUseCase;

import dagger.Module;
import dagger.Provides;

import io.reactivex.Scheduler;

@Module
public class ComicCatalogModule {
    /**
     * Callers ask for the abstract RefreshUseCase type, so changing the concrete class only
     * touches this method. Every constructor call in this module passes the IO scheduler first and
     * the UI scheduler second.
     */
    @RefreshScope
    @Provides
    public RefreshUseCase<ComicChapter, ComicCatalogRequest, ComicCatalogResponse>
    provideRefreshUseCase(
            ComicDetailRepository repository, @IO Scheduler ioScheduler,
            @UI Scheduler uiScheduler) {
        return new ComicCatalogRefreshUseCase(repository, ioScheduler,
                uiScheduler);
    }

    /**
     * None of these methods may return null; the matching factories reject a null result with
     * checkNotNull.
     */
    @RefreshScope
    @Provides
    public GetListUseCase<ComicChapter, ComicCatalogRequest, ComicCatalogResponse>
    provideGetListUseCase(ComicDetailRepository repository, @IO Scheduler ioScheduler,
                          @UI Scheduler uiScheduler) {
        return new ComicCatalogGetListUseCase(repository, ioScheduler, uiScheduler);
    }

    @RefreshScope
    @Provides
    public LoadMoreUseCase<ComicChapter, ComicCatalogRequest, ComicCatalogResponse>
    provideLoadMoreUseCase(
            ComicDetailRepository repository, @IO Scheduler ioScheduler,
            @UI Scheduler uiScheduler) {
        return new ComicCatalogLoadMoreUseCase(repository, ioScheduler, uiScheduler);
    }
}
