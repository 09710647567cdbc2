/*
 * Injects the load-more transformer set into an existing MiguTvChannelListLoadMoreUseCase by
 * calling its setTransformers. injectMembers resolves the set from the stored provider and
 * delegates to the static injectSetTransformers. The load-more factory also calls that static
 * method, so both entry points share one injection step.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.domain.usecase;

import com.wellatro.news.ui.newslist.newstructure.migutv.navi.domain.MiguChannelRefreshResponse;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class MiguTvChannelListLoadMoreUseCase_MembersInjector implements MembersInjector<MiguTvChannelListLoadMoreUseCase> {
  private final Provider<Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>>> observableTransformersProvider;

  public MiguTvChannelListLoadMoreUseCase_MembersInjector(
      Provider<Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>>> observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  /**
   * Wraps the provider in a new injector. The provider is not read until injectMembers runs.
   */
  public static MembersInjector<MiguTvChannelListLoadMoreUseCase> create(Provider<Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>>> observableTransformersProvider) {
    return new MiguTvChannelListLoadMoreUseCase_MembersInjector(observableTransformersProvider);
  }

  @Override
  public void injectMembers(MiguTvChannelListLoadMoreUseCase instance) {
    // Reads the provider each time, so every injected instance receives whatever set the provider
    // returns at that moment.
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  /**
   * Performs only the setter call, on an instance that is already built, using a set that is
   * already resolved.
   */
  public static void injectSetTransformers(MiguTvChannelListLoadMoreUseCase instance,
      Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>> observableTransformers) {
    instance.setTransformers(observableTransformers);
  }
}
