/*
 * Performs method injection for the refresh use case. injectMembers reads the transformer set from
 * its provider at call time and passes it to setTransformers. The static injectSetTransformers
 * does the same step for callers that already hold the set, such as the factory right after
 * construction.
 */
package com.wellatro.news.profile.business.domain;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class BProfileRefreshUseCase_MembersInjector implements MembersInjector<BProfileRefreshUseCase> {
  private final Provider<Set<ObservableTransformer<BProfileResponse, BProfileResponse>>> observableTransformersProvider;

  public BProfileRefreshUseCase_MembersInjector(Provider<Set<ObservableTransformer<BProfileResponse, BProfileResponse>>> observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  public static MembersInjector<BProfileRefreshUseCase> create(
      Provider<Set<ObservableTransformer<BProfileResponse, BProfileResponse>>> observableTransformersProvider) {
    return new BProfileRefreshUseCase_MembersInjector(observableTransformersProvider);
  }

  @Override
  public void injectMembers(BProfileRefreshUseCase instance) {
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  /**
   * Calls the use case's overriding setTransformers, which forwards the set to the base class.
   */
  public static void injectSetTransformers(BProfileRefreshUseCase instance,
      Set<ObservableTransformer<BProfileResponse, BProfileResponse>> observableTransformers) {
    instance.setTransformers(observableTransformers);
  }
}
