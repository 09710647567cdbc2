/*
 * Dagger factory for ComicBoardLoadMoreUseCase: it keeps one provider per constructor argument and
 * resolves all three whenever an instance is requested.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.board.domain;

import com.wellatro.news.ui.newslist.newstructure.comic.board.data.ComicBoardRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ComicBoardLoadMoreUseCase_Factory implements Factory<ComicBoardLoadMoreUseCase> {
    /**
     * Supplies the ComicBoardRepository, where the board-list factory uses
     * ComicBoardListRepository instead.
     */
    private final Provider<ComicBoardRepository> repositoryProvider;
    private final Provider<Scheduler> threadSchedulerProvider;
    private final Provider<Scheduler> postThreadSchedulerProvider;

    public ComicBoardLoadMoreUseCase_Factory(Provider<ComicBoardRepository> repositoryProvider,
                                             Provider<Scheduler> threadSchedulerProvider,
                                             Provider<Scheduler> postThreadSchedulerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.threadSchedulerProvider = threadSchedulerProvider;
        this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    }

    @Override
    public ComicBoardLoadMoreUseCase get() {
        // Nothing is cached here: every call resolves the providers again and builds a fresh use
        // case.
        return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
    }

    public static ComicBoardLoadMoreUseCase provideInstance(Provider<ComicBoardRepository> repositoryProvider,
                                                            Provider<Scheduler> threadSchedulerProvider,
                                                            Provider<Scheduler> postThreadSchedulerProvider) {
        // Argument order matters: the second provider must yield the @IO scheduler and the third
        // the @UI scheduler, since both are plain Scheduler providers.
        return new ComicBoardLoadMoreUseCase(repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
    }

    public static ComicBoardLoadMoreUseCase_Factory create(Provider<ComicBoardRepository> repositoryProvider,
                                                           Provider<Scheduler> threadSchedulerProvider,
                                                           Provider<Scheduler> postThreadSchedulerProvider) {
        // Stores the providers only; their get() is deferred until get() is called on the factory.
        return new ComicBoardLoadMoreUseCase_Factory(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
    }

    /**
     * Constructs directly from already-resolved values, skipping the providers, with arguments in
     * the same repository, IO, UI order.
     */
    public static ComicBoardLoadMoreUseCase newComicBoardLoadMoreUseCase(ComicBoardRepository repository, Scheduler threadScheduler, Scheduler postThreadScheduler) {
        return new ComicBoardLoadMoreUseCase(repository, threadScheduler, postThreadScheduler);
    }
}
