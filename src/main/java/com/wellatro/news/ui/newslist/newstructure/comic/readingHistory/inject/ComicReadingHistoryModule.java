/*
 * Supplies the reading-history screen's dependencies: a Context handed in at construction and
 * three use cases (refresh, list loading and album-history deletion). All three use cases are
 * built from the same repository plus an IO scheduler and a UI scheduler. Every provider method
 * carries RefreshScope, so within one component instance Dagger hands out a single object per
 * binding instead of a new one per injection.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.inject;

import android.content.Context;

import com.wellatro.news.ui.newslist.newstructure.comic.bean.ComicReadingHistory;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.data.ComicReadingHistoryRepository;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.ComicHistoryResponse;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.ComicReadingGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.ComicReadingRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.DeleteAlbumHistoryUseCase;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.GetListUseCase;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.domain.bean.RefreshRequest;

import dagger.Module;
import dagger.Provides;

import io.reactivex.Scheduler;

@Module
public class ComicReadingHistoryModule {

    /**
     * Held for the module's lifetime and returned as-is by provideContext. No other provider here
     * reads it.
     */
    private Context context;

    public ComicReadingHistoryModule(Context context) {
        this.context = context;
    }

    @Provides
    @RefreshScope
    public Context provideContext() {
        return context;
    }

    /**
     * The concrete ComicReadingRefreshUseCase is exposed only as the parameterised RefreshUseCase
     * type, so injection sites must request that exact generic type.
     */
    @Provides
    @RefreshScope
    public RefreshUseCase<ComicReadingHistory, RefreshRequest, ComicHistoryResponse> provideRefreshUseCase(ComicReadingHistoryRepository repository,
            @IO Scheduler ioScheduler, @UI Scheduler uiScheduler) {
        return new ComicReadingRefreshUseCase(repository, ioScheduler, uiScheduler);
    }

    /**
     * Binds GetListUseCase with the same type arguments as the refresh binding, backed by
     * ComicReadingGetListUseCase, so both share one repository.
     */
    @Provides
    @RefreshScope
    public GetListUseCase<ComicReadingHistory, RefreshRequest, ComicHistoryResponse> provideLoadMoreUseCase(ComicReadingHistoryRepository repository,
            @IO Scheduler ioScheduler, @UI Scheduler uiScheduler) {
        return new ComicReadingGetListUseCase(repository, ioScheduler, uiScheduler);
    }

    /**
     * Bound under its concrete type, so consumers inject DeleteAlbumHistoryUseCase directly rather
     * than through an interface.
     */
    @Provides
    @RefreshScope
    public DeleteAlbumHistoryUseCase provideDeleteAlbumHsitoryUseCase(ComicReadingHistoryRepository repository,
            @IO Scheduler ioScheduler, @UI Scheduler uiScheduler) {
        return new DeleteAlbumHistoryUseCase(repository, ioScheduler, uiScheduler);
    }

}
