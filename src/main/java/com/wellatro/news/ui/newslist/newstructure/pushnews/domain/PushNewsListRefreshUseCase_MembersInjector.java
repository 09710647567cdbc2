/*
 * Applies the refresh transformer set to an already constructed PushNewsListRefreshUseCase.
 * injectMembers fetches a set from the stored provider each time, and the static
 * injectSetTransformers applies a set passed in directly, which the factory calls right after
 * building the use case.
 */
package com.wellatro.news.ui.newslist.newstructure.pushnews.domain;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class PushNewsListRefreshUseCase_MembersInjector implements MembersInjector<PushNewsListRefreshUseCase> {
  private final Provider<Set<ObservableTransformer<PushNewsListResponse, PushNewsListResponse>>> observableTransformersProvider;

  public PushNewsListRefreshUseCase_MembersInjector(
      Provider<Set<ObservableTransformer<PushNewsListResponse, PushNewsListResponse>>> observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  public static MembersInjector<PushNewsListRefreshUseCase> create(
      Provider<Set<ObservableTransformer<PushNewsListResponse, PushNewsListResponse>>> observableTransformersProvider) {
    return new PushNewsListRefreshUseCase_MembersInjector(observableTransformersProvider);
  }

  @Override
  public void injectMembers(PushNewsListRefreshUseCase instance) {
    // The provider is read per call rather than once, so each injected instance gets whatever set
    // the provider returns at that moment.
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  public static void injectSetTransformers(PushNewsListRefreshUseCase instance,
      Set<ObservableTransformer<PushNewsListResponse, PushNewsListResponse>> observableTransformers) {
    instance.setTransformers(observableTransformers);
  }
}
