/*
 * Injects the response-transformer set into an existing MiguTvChannelRefreshUseCase. It reads the
 * set from a provider and passes it to setTransformers.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.navi.domain.usecase;

import com.wellatro.news.ui.newslist.newstructure.migutv.navi.domain.MiguChannelRefreshResponse;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class MiguTvChannelRefreshUseCase_MembersInjector
    implements MembersInjector<MiguTvChannelRefreshUseCase> {
  private final Provider<Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>>>
      observableTransformersProvider;

  public MiguTvChannelRefreshUseCase_MembersInjector(
      Provider<Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>>>
          observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  public static MembersInjector<MiguTvChannelRefreshUseCase> create(
      Provider<Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>>>
          observableTransformersProvider) {
    return new MiguTvChannelRefreshUseCase_MembersInjector(observableTransformersProvider);
  }

  /**
   * Reads the provider on each call, so every injected instance gets whatever set the provider
   * returns at that moment.
   */
  @Override
  public void injectMembers(MiguTvChannelRefreshUseCase instance) {
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  /**
   * Static so that MiguTvChannelRefreshUseCase_Factory can pass a set it has already resolved,
   * without creating an injector.
   */
  public static void injectSetTransformers(
      MiguTvChannelRefreshUseCase instance,
      Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>>
          observableTransformers) {
    instance.setTransformers(observableTransformers);
  }
}
