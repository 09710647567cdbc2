/*
 * Builds MiguHistoryRefreshUseCase instances for Dagger from a repository provider and two
 * scheduler providers, reading each provider once per construction. The component obtains it
 * through create and wraps it in DoubleCheck. get and provideInstance build from provider values,
 * while newMiguHistoryRefreshUseCase takes ready-made values.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.domain;

import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.data.MiguHistoryRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class MiguHistoryRefreshUseCase_Factory implements Factory<MiguHistoryRefreshUseCase> {
    private final Provider<MiguHistoryRepository> repositoryProvider;

    /**
     * Both scheduler providers have the same type, so only argument order separates them: this one
     * becomes the use case's second constructor argument and the post-thread one the third, and
     * swapping them compiles silently.
     */
    private final Provider<Scheduler> threadSchedulerProvider;

    private final Provider<Scheduler> postThreadSchedulerProvider;

    public MiguHistoryRefreshUseCase_Factory(Provider<MiguHistoryRepository> repositoryProvider,
            Provider<Scheduler> threadSchedulerProvider,
            Provider<Scheduler> postThreadSchedulerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.threadSchedulerProvider = threadSchedulerProvider;
        this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    }

    @Override
    public MiguHistoryRefreshUseCase get() {
        // Each call asks all three providers for a value and makes a new use case; any reuse comes
        // from the caller's DoubleCheck wrapper.
        return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
    }

    public static MiguHistoryRefreshUseCase provideInstance(
            Provider<MiguHistoryRepository> repositoryProvider,
            Provider<Scheduler> threadSchedulerProvider,
            Provider<Scheduler> postThreadSchedulerProvider) {
        return new MiguHistoryRefreshUseCase(
                repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
    }

    public static MiguHistoryRefreshUseCase_Factory create(
            Provider<MiguHistoryRepository> repositoryProvider,
            Provider<Scheduler> threadSchedulerProvider,
            Provider<Scheduler> postThreadSchedulerProvider) {
        return new MiguHistoryRefreshUseCase_Factory(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
    }

    public static MiguHistoryRefreshUseCase newMiguHistoryRefreshUseCase(MiguHistoryRepository repository,
            Scheduler threadScheduler, Scheduler postThreadScheduler) {
        return new MiguHistoryRefreshUseCase(
                repository, threadScheduler, postThreadScheduler);
    }
}
