/*
 * Applies the load-more transformer set to an already built PushNewsListLoadMoreUseCase.
 * injectMembers takes a set from the stored provider on each call, while the static
 * injectSetTransformers uses a set the caller supplies, which is how the factory applies it right
 * after construction.
 */
package com.wellatro.news.ui.newslist.newstructure.pushnews.domain;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class PushNewsListLoadMoreUseCase_MembersInjector implements MembersInjector<PushNewsListLoadMoreUseCase> {
  private final Provider<Set<ObservableTransformer<PushNewsListResponse, PushNewsListResponse>>> observableTransformersProvider;

  public PushNewsListLoadMoreUseCase_MembersInjector(
      Provider<Set<ObservableTransformer<PushNewsListResponse, PushNewsListResponse>>> observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  public static MembersInjector<PushNewsListLoadMoreUseCase> create(
      Provider<Set<ObservableTransformer<PushNewsListResponse, PushNewsListResponse>>> observableTransformersProvider) {
    return new PushNewsListLoadMoreUseCase_MembersInjector(observableTransformersProvider);
  }

  @Override
  public void injectMembers(PushNewsListLoadMoreUseCase instance) {
    // The provider is read on every call, so two injected instances may receive different sets if
    // the provider returns new ones.
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  public static void injectSetTransformers(PushNewsListLoadMoreUseCase instance,
      Set<ObservableTransformer<PushNewsListResponse, PushNewsListResponse>> observableTransformers) {
    instance.setTransformers(observableTransformers);
  }
}
