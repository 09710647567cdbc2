/*
 * Supplies dependencies to ComicFavoriteComponent: the Context passed in at construction, plus
 * five use cases, each built from ComicFavoriteRepository, an @IO Scheduler and a @UI Scheduler.
 * Every provider method carries RefreshScope, the same scope as the component. This module binds
 * neither the repository nor the qualified schedulers, so the rest of the graph must supply them.
 * Because the module has no no-argument constructor, an instance holding a Context must be handed
 * in when the component is created.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.favorite.inject;

import android.content.Context;

import com.wellatro.news.ui.newslist.newstructure.comic.favorite.data.ComicFavoriteRepository;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.ComicFavoriteGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.ComicFavoriteLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.ComicFavoriteRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.DeleteComicFavoritesUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.UpdateFavoriteReadingHistoryUseCase;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;

import dagger.Module;
import dagger.Provides;

import io.reactivex.Scheduler;

@Module
public class ComicFavoriteModule {

    /**
     * Set only in the constructor and handed out unchanged by provideContext, so every consumer in
     * the component sees the same Context.
     */
    private Context context;

    public ComicFavoriteModule(Context context) {
        this.context = context;
    }

    @RefreshScope
    @Provides
    public Context provideContext() {
        return context;
    }

    @RefreshScope
    @Provides
    public DeleteComicFavoritesUseCase provideDeleteComicFavoriteUseCase(final ComicFavoriteRepository comicFavoriteRepository,
                                                                         @IO final Scheduler ioScheduler,
                                                                         @UI final Scheduler uiScheduler) {
        return new DeleteComicFavoritesUseCase(comicFavoriteRepository, ioScheduler, uiScheduler);
    }

    @RefreshScope
    @Provides
    public ComicFavoriteRefreshUseCase provideComicFavoriteRefreshUseCase(final ComicFavoriteRepository comicFavoriteRepository,
                                                                          @IO final Scheduler ioScheduler,
                                                                          @UI final Scheduler uiScheduler) {
        return new ComicFavoriteRefreshUseCase(comicFavoriteRepository, ioScheduler, uiScheduler);
    }

    @RefreshScope
    @Provides
    public ComicFavoriteLoadMoreUseCase provideComicFavoriteLoadMoreUseCase(final ComicFavoriteRepository comicFavoriteRepository,
                                                                            @IO final Scheduler ioScheduler,
                                                                            @UI final Scheduler uiScheduler) {
        return new ComicFavoriteLoadMoreUseCase(comicFavoriteRepository, ioScheduler, uiScheduler);
    }

    @RefreshScope
    @Provides
    public ComicFavoriteGetListUseCase provideComicFavoriteGetListUseCase(final ComicFavoriteRepository comicFavoriteRepository,
                                                                          @IO final Scheduler ioScheduler,
                                                                          @UI final Scheduler uiScheduler) {
        return new ComicFavoriteGetListUseCase(comicFavoriteRepository, ioScheduler, uiScheduler);
    }

    @RefreshScope
    @Provides
    public UpdateFavoriteReadingHistoryUseCase provideUpdateFavoriteReadingHistoryUseCase(ComicFavoriteRepository repository,
                                                                                          @IO Scheduler ioScheduler,
                                                                                          @UI Scheduler uiScheduler) {
        return new UpdateFavoriteReadingHistoryUseCase(repository, ioScheduler, uiScheduler);
    }
}
