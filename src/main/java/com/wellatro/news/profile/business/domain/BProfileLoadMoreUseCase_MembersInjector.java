/*
 * Performs method injection for the load-more use case. injectMembers reads the transformer set
 * from its provider at call time and passes it to setTransformers. The static
 * injectSetTransformers does the same step for callers that already hold the set, such as the
 * factory right after construction.
 */
package com.wellatro.news.profile.business.domain;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class BProfileLoadMoreUseCase_MembersInjector implements MembersInjector<BProfileLoadMoreUseCase> {
  private final Provider<Set<ObservableTransformer<BProfileResponse, BProfileResponse>>> observableTransformersProvider;

  public BProfileLoadMoreUseCase_MembersInjector(Provider<Set<ObservableTransformer<BProfileResponse, BProfileResponse>>> observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  public static MembersInjector<BProfileLoadMoreUseCase> create(
      Provider<Set<ObservableTransformer<BProfileResponse, BProfileResponse>>> observableTransformersProvider) {
    return new BProfileLoadMoreUseCase_MembersInjector(observableTransformersProvider);
  }

  @Override
  public void injectMembers(BProfileLoadMoreUseCase instance) {
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  /**
   * Calls the use case's overriding setTransformers, which forwards the set to the base class.
   */
  public static void injectSetTransformers(BProfileLoadMoreUseCase instance,
      Set<ObservableTransformer<BProfileResponse, BProfileResponse>> observableTransformers) {
    instance.setTransformers(observableTransformers);
  }
}
