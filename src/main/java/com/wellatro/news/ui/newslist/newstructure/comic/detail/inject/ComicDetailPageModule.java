/*
 * Activity-scoped Dagger module for the comic detail page. It hands back the RefreshData and
 * Context given to its constructor. It builds use cases for reading and updating album history,
 * loading the comic detail, and liking or disliking a comic, and it supplies the @IO and @UI
 * schedulers those use cases take. Because every method is @ActivityScope, one component instance
 * builds each object once, so all use cases from that component share a single scheduler pair.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.inject;

import android.content.Context;

import com.wellatro.news.ui.newslist.newstructure.comic.detail.data.ComicDetailRepository;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.GetComicDetailUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.data.ComicFavoriteRepository;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.DislikeComicUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.LikeComicUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.data.ComicReadingHistoryRepository;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.GetAlbumHistoryUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.UpdateAlbumHistoryUseCase;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.common.inject.ActivityScope;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.UI;

import dagger.Provides;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

@dagger.Module
public class ComicDetailPageModule {

    private RefreshData refreshData;
    private Context context;

    /**
     * Both values are kept by reference and returned unchanged by the two providers below, so the
     * Context stays reachable as long as this module or its component is.
     */
    public ComicDetailPageModule(RefreshData comicDetailData, Context context) {
        refreshData = comicDetailData;
        this.context = context;
    }

    @ActivityScope
    @Provides
    public RefreshData provideComicDetailPageRefreshData() {
        return refreshData;
    }

    @ActivityScope
    @Provides
    public Context provideContext() {
        return context;
    }

    /**
     * get album history
     */
    @ActivityScope
    @Provides
    public GetAlbumHistoryUseCase providesGetAlbumHistoryUseCase(ComicReadingHistoryRepository repository,
                                                                 @IO  Scheduler ioScheduler,
                                                                 @UI Scheduler uiScheduler) {
        return new GetAlbumHistoryUseCase(repository, ioScheduler, uiScheduler);
    }

    /**
     * update album history
     */
    @ActivityScope
    @Provides
    public UpdateAlbumHistoryUseCase providesUpdateAlbumHistoryUseCase(ComicReadingHistoryRepository repository,
                                                                       @IO  Scheduler ioScheduler,
                                                                       @UI Scheduler uiScheduler) {
        return new UpdateAlbumHistoryUseCase(repository, ioScheduler, uiScheduler);
    }

    /**
     * Pairs ComicDetailRepository with the same scheduler pair the history use cases receive.
     */
    @ActivityScope
    @Provides
    public GetComicDetailUseCase providesGetComicDetailUseCase(ComicDetailRepository repository,
                                                               @IO Scheduler ioScheduler,
                                                               @UI Scheduler uiScheduler){
        return new GetComicDetailUseCase(repository, ioScheduler, uiScheduler);
    }

    /**
     * Like and dislike are separate bindings built on the same repository type,
     * ComicFavoriteRepository, and the same scheduler pair.
     */
    @ActivityScope
    @Provides
    public LikeComicUseCase provideLikeComicUseCase(ComicFavoriteRepository repository,
                                                    @IO Scheduler ioScheduler,
                                                    @UI Scheduler uiScheduler){
        return new LikeComicUseCase(repository, ioScheduler, uiScheduler);
    }

    @ActivityScope
    @Provides
    public DislikeComicUseCase provideDislikeComicUseCase(ComicFavoriteRepository repository,
                                                            @IO Scheduler ioScheduler,
                                                            @UI Scheduler uiScheduler){
        return new DislikeComicUseCase(repository, ioScheduler, uiScheduler);
    }

    @ActivityScope
    @IO
    @Provides
    public Scheduler providesIOScheduler() {
        return Schedulers.io();
    }

    /**
     * AndroidSchedulers.mainThread() runs work on the Android main looper, so results observed on
     * it can touch views.
     */
    @ActivityScope
    @UI
    @Provides
    public Scheduler providesUIScheduler(){
        return AndroidSchedulers.mainThread();
    }
}
