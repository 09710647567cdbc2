/*
 * Dagger factory for ComicBoardListRefreshUseCase: it holds one provider per constructor argument
 * and, on each get(), pulls a value from every provider and calls the constructor.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.board.domain;

import com.wellatro.news.ui.newslist.newstructure.comic.board.data.ComicBoardListRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ComicBoardListRefreshUseCase_Factory implements Factory<ComicBoardListRefreshUseCase> {
    private final Provider<ComicBoardListRepository> repositoryProvider;
    private final Provider<Scheduler> threadSchedulerProvider;
    private final Provider<Scheduler> postThreadSchedulerProvider;

    public ComicBoardListRefreshUseCase_Factory(Provider<ComicBoardListRepository> repositoryProvider,
                                                Provider<Scheduler> threadSchedulerProvider,
                                                Provider<Scheduler> postThreadSchedulerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.threadSchedulerProvider = threadSchedulerProvider;
        this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    }

    @Override
    public ComicBoardListRefreshUseCase get() {
        // This factory caches nothing, so each call builds a new use case.
        return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
    }

    public static ComicBoardListRefreshUseCase provideInstance(Provider<ComicBoardListRepository> repositoryProvider,
                                                               Provider<Scheduler> threadSchedulerProvider,
                                                               Provider<Scheduler> postThreadSchedulerProvider) {
        // Providers are read in argument order; the second Scheduler provider must be the @IO one
        // and the third the @UI one, as their types alone don't tell them apart.
        return new ComicBoardListRefreshUseCase(repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
    }

    /**
     * Only stores the providers, and nothing is resolved until get() is called.
     */
    public static ComicBoardListRefreshUseCase_Factory create(Provider<ComicBoardListRepository> repositoryProvider,
                                                              Provider<Scheduler> threadSchedulerProvider,
                                                              Provider<Scheduler> postThreadSchedulerProvider) {
        return new ComicBoardListRefreshUseCase_Factory(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
    }

    /**
     * Takes ready values instead of providers, for callers that already hold the repository and
     * both schedulers, in the same argument order as the constructor.
     */
    public static ComicBoardListRefreshUseCase newComicBoardListRefreshUseCase(ComicBoardListRepository repository, Scheduler threadScheduler, Scheduler postThreadScheduler) {
        return new ComicBoardListRefreshUseCase(repository, threadScheduler, postThreadScheduler);
    }
}
