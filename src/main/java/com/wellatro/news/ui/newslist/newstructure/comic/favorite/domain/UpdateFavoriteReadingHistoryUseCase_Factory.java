/*
 * Dagger Factory that builds UpdateFavoriteReadingHistoryUseCase from a repository provider and a
 * single unqualified Scheduler provider. get() delegates to the static provideInstance, and
 * create() wraps the two providers in a new factory. newUpdateFavoriteReadingHistoryUseCase builds
 * from values already in hand. Nothing is cached here, so every get() returns a newly constructed
 * use case.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain;

import com.wellatro.news.ui.newslist.newstructure.comic.favorite.data.ComicFavoriteRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class UpdateFavoriteReadingHistoryUseCase_Factory implements Factory<UpdateFavoriteReadingHistoryUseCase> {

    private final Provider<ComicFavoriteRepository> repositoryProvider;
    private final Provider<Scheduler> schedulerProvider;

    public UpdateFavoriteReadingHistoryUseCase_Factory(Provider<ComicFavoriteRepository> repositoryProvider,
                                                       Provider<Scheduler> schedulerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public UpdateFavoriteReadingHistoryUseCase get() {
        return provideInstance(repositoryProvider, schedulerProvider);
    }

    public static UpdateFavoriteReadingHistoryUseCase provideInstance(Provider<ComicFavoriteRepository> repositoryProvider,
                                                                      Provider<Scheduler> schedulerProvider) {
        // The one scheduler provider is asked twice, first for the thread scheduler and then for
        // the post-thread scheduler. ComicFavoriteModule instead passes separate @IO and @UI
        // schedulers for the same two parameters.
        return new UpdateFavoriteReadingHistoryUseCase(repositoryProvider.get(), schedulerProvider.get(), schedulerProvider.get());
    }

    public static UpdateFavoriteReadingHistoryUseCase_Factory create(Provider<ComicFavoriteRepository> repositoryProvider,
                                                                     Provider<Scheduler> schedulerProvider) {
        return new UpdateFavoriteReadingHistoryUseCase_Factory(repositoryProvider, schedulerProvider);
    }

    /**
     * Uses no providers. The caller supplies the repository and both schedulers, in thread then
     * post-thread order.
     */
    public static UpdateFavoriteReadingHistoryUseCase newUpdateFavoriteReadingHistoryUseCase(ComicFavoriteRepository repository,
                                                                                             Scheduler threadScheduler,
                                                                                             Scheduler postThreadScheduler) {
        return new UpdateFavoriteReadingHistoryUseCase(repository, threadScheduler, postThreadScheduler);
    }
}
