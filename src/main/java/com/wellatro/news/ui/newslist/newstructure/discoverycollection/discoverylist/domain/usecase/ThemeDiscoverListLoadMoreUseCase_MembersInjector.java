/*
 * Applies member injection to an already built ThemeDiscoverListLoadMoreUseCase. The only injected
 * member is the transformer set, which is passed to the use case's setTransformers method.
 * injectMembers reads the provider on each call. The static injectSetTransformers takes a ready
 * set and is the method the use case factory calls after construction.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.domain.usecase;

import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.domain.ThemeDiscoverListResponse;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class ThemeDiscoverListLoadMoreUseCase_MembersInjector implements MembersInjector<ThemeDiscoverListLoadMoreUseCase> {
  private final Provider<Set<ObservableTransformer<ThemeDiscoverListResponse, ThemeDiscoverListResponse>>> observableTransformersProvider;

  public ThemeDiscoverListLoadMoreUseCase_MembersInjector(
      Provider<Set<ObservableTransformer<ThemeDiscoverListResponse, ThemeDiscoverListResponse>>> observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  public static MembersInjector<ThemeDiscoverListLoadMoreUseCase> create(
      Provider<Set<ObservableTransformer<ThemeDiscoverListResponse, ThemeDiscoverListResponse>>> observableTransformersProvider) {
    return new ThemeDiscoverListLoadMoreUseCase_MembersInjector(observableTransformersProvider);
  }

  @Override
  public void injectMembers(ThemeDiscoverListLoadMoreUseCase instance) {
    // The provider is asked again for each instance that gets injected, rather than once when this
    // injector is created.
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  public static void injectSetTransformers(ThemeDiscoverListLoadMoreUseCase instance,
      Set<ObservableTransformer<ThemeDiscoverListResponse, ThemeDiscoverListResponse>> observableTransformers) {
    instance.setTransformers(observableTransformers);
  }
}
