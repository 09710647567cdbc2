/*
 * Supplies ComicClassifyLoadMoreUseCase instances from three providers: create stores the
 * providers, get resolves them through provideInstance, and newComicClassifyLoadMoreUseCase builds
 * one from values already in hand. No instance is kept here, so each get call constructs a new use
 * case; DaggerComicClassifyComponent wraps this factory in DoubleCheck to share one.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.classify.domain;

import com.wellatro.news.ui.newslist.newstructure.comic.classify.data.ComicClassifyRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ComicClassifyLoadMoreUseCase_Factory implements Factory<ComicClassifyLoadMoreUseCase> {
    private final Provider<ComicClassifyRepository> repositoryProvider;
    private final Provider<Scheduler> threadSchedulerProvider;
    private final Provider<Scheduler> postThreadSchedulerProvider;

    public ComicClassifyLoadMoreUseCase_Factory(Provider<ComicClassifyRepository> repositoryProvider, Provider<Scheduler> threadSchedulerProvider, Provider<Scheduler> postThreadSchedulerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.threadSchedulerProvider = threadSchedulerProvider;
        this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    }

    /**
     * Delegates to provideInstance with the stored providers, so the providers are asked for their
     * values on each call rather than once when the factory is made.
     */
    @Override public ComicClassifyLoadMoreUseCase get() {
        return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
    }

    public static ComicClassifyLoadMoreUseCase provideInstance(Provider<ComicClassifyRepository> repositoryProvider, Provider<Scheduler> threadSchedulerProvider, Provider<Scheduler> postThreadSchedulerProvider) {
        return new ComicClassifyLoadMoreUseCase(repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
    }

    public static ComicClassifyLoadMoreUseCase_Factory create(Provider<ComicClassifyRepository> repositoryProvider, Provider<Scheduler> threadSchedulerProvider, Provider<Scheduler> postThreadSchedulerProvider) {
        return new ComicClassifyLoadMoreUseCase_Factory(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
    }

    public static ComicClassifyLoadMoreUseCase newComicClassifyLoadMoreUseCase(ComicClassifyRepository repository, Scheduler threadScheduler, Scheduler postThreadScheduler) {
        return new ComicClassifyLoadMoreUseCase(repository, threadScheduler, postThreadScheduler);
    }
}
