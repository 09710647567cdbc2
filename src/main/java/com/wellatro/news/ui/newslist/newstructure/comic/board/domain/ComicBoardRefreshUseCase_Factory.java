/*
 * Dagger factory for ComicBoardRefreshUseCase: each get() pulls the repository and both schedulers
 * from their providers and passes them to the constructor.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.board.domain;

import com.wellatro.news.ui.newslist.newstructure.comic.board.data.ComicBoardRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ComicBoardRefreshUseCase_Factory implements Factory<ComicBoardRefreshUseCase> {
    /**
     * Shares its type with the load-more factory, since both refresh and load-more read from a
     * ComicBoardRepository.
     */
    private final Provider<ComicBoardRepository> repositoryProvider;
    private final Provider<Scheduler> threadSchedulerProvider;
    private final Provider<Scheduler> postThreadSchedulerProvider;

    public ComicBoardRefreshUseCase_Factory(Provider<ComicBoardRepository> repositoryProvider,
                                            Provider<Scheduler> threadSchedulerProvider,
                                            Provider<Scheduler> postThreadSchedulerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.threadSchedulerProvider = threadSchedulerProvider;
        this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    }

    @Override
    public ComicBoardRefreshUseCase get() {
        // No instance is kept, so a new use case with its four transformers is built on every
        // call.
        return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
    }

    public static ComicBoardRefreshUseCase provideInstance(Provider<ComicBoardRepository> repositoryProvider,
                                                           Provider<Scheduler> threadSchedulerProvider,
                                                           Provider<Scheduler> postThreadSchedulerProvider) {
        // The second provider feeds threadScheduler and the third feeds postThreadScheduler; the
        // compiler would not catch them passed in the other order, as both are
        // Provider<Scheduler>.
        return new ComicBoardRefreshUseCase(repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
    }

    public static ComicBoardRefreshUseCase_Factory create(Provider<ComicBoardRepository> repositoryProvider,
                                                          Provider<Scheduler> threadSchedulerProvider,
                                                          Provider<Scheduler> postThreadSchedulerProvider) {
        // Only captures the providers, and none is queried here.
        return new ComicBoardRefreshUseCase_Factory(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
    }

    /**
     * Direct construction from resolved values, in the same repository, IO, UI order.
     */
    public static ComicBoardRefreshUseCase newComicBoardRefreshUseCase(ComicBoardRepository repository, Scheduler threadScheduler, Scheduler postThreadScheduler) {
        return new ComicBoardRefreshUseCase(repository, threadScheduler, postThreadScheduler);
    }
}
