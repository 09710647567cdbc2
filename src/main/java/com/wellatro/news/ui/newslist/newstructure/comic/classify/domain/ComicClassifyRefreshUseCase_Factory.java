/*
 * Supplies ComicClassifyRefreshUseCase instances the same way its load-more counterpart does:
 * create keeps the three providers, get pulls a value from each and constructs the use case, and
 * newComicClassifyRefreshUseCase takes resolved values directly. Nothing is cached here, so two
 * get calls yield two use cases, each with its own transformers; the shared instance comes from
 * the DoubleCheck wrapper in DaggerComicClassifyComponent.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.classify.domain;

import com.wellatro.news.ui.newslist.newstructure.comic.classify.data.ComicClassifyRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ComicClassifyRefreshUseCase_Factory implements Factory<ComicClassifyRefreshUseCase> {
    private final Provider<ComicClassifyRepository> repositoryProvider;
    private final Provider<Scheduler> threadSchedulerProvider;
    private final Provider<Scheduler> postThreadSchedulerProvider;

    public ComicClassifyRefreshUseCase_Factory(Provider<ComicClassifyRepository> repositoryProvider, Provider<Scheduler> threadSchedulerProvider, Provider<Scheduler> postThreadSchedulerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.threadSchedulerProvider = threadSchedulerProvider;
        this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    }

    /**
     * Each call resolves all three providers again, so an unscoped provider would hand every new
     * use case its own repository or scheduler.
     */
    @Override public ComicClassifyRefreshUseCase get() {
        return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
    }

    public static ComicClassifyRefreshUseCase provideInstance(Provider<ComicClassifyRepository> repositoryProvider, Provider<Scheduler> threadSchedulerProvider, Provider<Scheduler> postThreadSchedulerProvider) {
        return new ComicClassifyRefreshUseCase(repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
    }

    /**
     * Only stores the providers; none is resolved until get runs.
     */
    public static ComicClassifyRefreshUseCase_Factory create(Provider<ComicClassifyRepository> repositoryProvider, Provider<Scheduler> threadSchedulerProvider, Provider<Scheduler> postThreadSchedulerProvider) {
        return new ComicClassifyRefreshUseCase_Factory(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
    }

    public static ComicClassifyRefreshUseCase newComicClassifyRefreshUseCase(ComicClassifyRepository repository, Scheduler threadScheduler, Scheduler postThreadScheduler) {
        return new ComicClassifyRefreshUseCase(repository, threadScheduler, postThreadScheduler);
    }
}
