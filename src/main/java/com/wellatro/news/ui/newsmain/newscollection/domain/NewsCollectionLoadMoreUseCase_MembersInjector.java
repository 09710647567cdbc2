/*
 * Applies setter injection to an existing NewsCollectionLoadMoreUseCase. injectMembers reads the
 * transformer set from the stored provider and passes it to setTransformers through the static
 * injectSetTransformers, which the factory also calls right after construction.
 */
package com.wellatro.news.ui.newsmain.newscollection.domain;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class NewsCollectionLoadMoreUseCase_MembersInjector
        implements MembersInjector<NewsCollectionLoadMoreUseCase> {
    private final Provider<Set<ObservableTransformer<NewsCollectionResponse, NewsCollectionResponse>>>
            observableTransformersProvider;

    public NewsCollectionLoadMoreUseCase_MembersInjector(
            Provider<Set<ObservableTransformer<NewsCollectionResponse, NewsCollectionResponse>>>
                    observableTransformersProvider) {
        this.observableTransformersProvider = observableTransformersProvider;
    }

    public static MembersInjector<NewsCollectionLoadMoreUseCase> create(
            Provider<Set<ObservableTransformer<NewsCollectionResponse, NewsCollectionResponse>>>
                    observableTransformersProvider) {
        return new NewsCollectionLoadMoreUseCase_MembersInjector(observableTransformersProvider);
    }

    @Override
    public void injectMembers(NewsCollectionLoadMoreUseCase instance) {
        // The provider is read on every call, so injecting the same instance twice calls
        // setTransformers twice, each time with whatever set the provider returns then.
        injectSetTransformers(instance, observableTransformersProvider.get());
    }

    public static void injectSetTransformers(
            NewsCollectionLoadMoreUseCase instance,
            Set<ObservableTransformer<NewsCollectionResponse, NewsCollectionResponse>>
                    observableTransformers) {
        // There is no null check, so a null instance fails here with a NullPointerException.
        instance.setTransformers(observableTransformers);
    }
}
