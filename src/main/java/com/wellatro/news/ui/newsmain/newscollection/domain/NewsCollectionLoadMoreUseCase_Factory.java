/*
 * Supplies NewsCollectionLoadMoreUseCase instances to Dagger from four providers. get() hands them
 * to provideInstance. That method pulls the repository and both schedulers, constructs the use
 * case, then pulls the transformer set and installs it through the members injector's static
 * setter. create() only wraps the providers, so none of them is read until get() runs.
 * newNewsCollectionLoadMoreUseCase constructs an instance with no transformers at all.
 */
package com.wellatro.news.ui.newsmain.newscollection.domain;

import com.wellatro.news.ui.newsmain.newscollection.data.NewsCollectionRepository;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class NewsCollectionLoadMoreUseCase_Factory
        implements Factory<NewsCollectionLoadMoreUseCase> {
    /**
     * Each provider is read on every get() call, and whether that yields a shared or a fresh
     * object depends on the provider passed in.
     */
    private final Provider<NewsCollectionRepository> repositoryProvider;

    private final Provider<Scheduler> threadSchedulerProvider;

    private final Provider<Scheduler> postThreadSchedulerProvider;

    private final Provider<Set<ObservableTransformer<NewsCollectionResponse, NewsCollectionResponse>>>
            observableTransformersProvider;

    public NewsCollectionLoadMoreUseCase_Factory(
            Provider<NewsCollectionRepository> repositoryProvider,
            Provider<Scheduler> threadSchedulerProvider,
            Provider<Scheduler> postThreadSchedulerProvider,
            Provider<Set<ObservableTransformer<NewsCollectionResponse, NewsCollectionResponse>>>
                    observableTransformersProvider) {
        this.repositoryProvider = repositoryProvider;
        this.threadSchedulerProvider = threadSchedulerProvider;
        this.postThreadSchedulerProvider = postThreadSchedulerProvider;
        this.observableTransformersProvider = observableTransformersProvider;
    }

    @Override
    public NewsCollectionLoadMoreUseCase get() {
        // Nothing is cached here, so every call constructs and injects a new use case.
        return provideInstance(
                repositoryProvider,
                threadSchedulerProvider,
                postThreadSchedulerProvider,
                observableTransformersProvider);
    }

    public static NewsCollectionLoadMoreUseCase provideInstance(
            Provider<NewsCollectionRepository> repositoryProvider,
            Provider<Scheduler> threadSchedulerProvider,
            Provider<Scheduler> postThreadSchedulerProvider,
            Provider<Set<ObservableTransformer<NewsCollectionResponse, NewsCollectionResponse>>>
                    observableTransformersProvider) {
        NewsCollectionLoadMoreUseCase instance =
                new NewsCollectionLoadMoreUseCase(
                        repositoryProvider.get(),
                        threadSchedulerProvider.get(),
                        postThreadSchedulerProvider.get());
        // This runs after construction and uses the same static setter as
        // NewsCollectionLoadMoreUseCase_MembersInjector, so factory-built and member-injected
        // instances receive transformers the same way.
        NewsCollectionLoadMoreUseCase_MembersInjector.injectSetTransformers(
                instance, observableTransformersProvider.get());
        return instance;
    }

    /**
     * Reads none of the providers and only stores them for later get() calls.
     */
    public static NewsCollectionLoadMoreUseCase_Factory create(
            Provider<NewsCollectionRepository> repositoryProvider,
            Provider<Scheduler> threadSchedulerProvider,
            Provider<Scheduler> postThreadSchedulerProvider,
            Provider<Set<ObservableTransformer<NewsCollectionResponse, NewsCollectionResponse>>>
                    observableTransformersProvider) {
        return new NewsCollectionLoadMoreUseCase_Factory(
                repositoryProvider,
                threadSchedulerProvider,
                postThreadSchedulerProvider,
                observableTransformersProvider);
    }

    /**
     * Builds a use case from constructor arguments only. The caller must still supply
     * transformers, for example through the members injector, or none are set.
     */
    public static NewsCollectionLoadMoreUseCase newNewsCollectionLoadMoreUseCase(
            NewsCollectionRepository repository,
            Scheduler threadScheduler,
            Scheduler postThreadScheduler) {
        return new NewsCollectionLoadMoreUseCase(repository, threadScheduler, postThreadScheduler);
    }
}
