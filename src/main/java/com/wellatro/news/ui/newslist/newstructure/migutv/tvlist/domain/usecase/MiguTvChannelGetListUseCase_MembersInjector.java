/*
 * Carries out the one step that follows construction of MiguTvChannelGetListUseCase: passing the
 * qualified transformer set to setTransformers. injectMembers reads the set from the stored
 * provider and calls the static injectSetTransformers. The factory also calls that static method
 * directly, so both paths set the transformers the same way.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.domain.usecase;

import com.wellatro.news.ui.newslist.newstructure.migutv.navi.domain.MiguChannelRefreshResponse;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class MiguTvChannelGetListUseCase_MembersInjector implements MembersInjector<MiguTvChannelGetListUseCase> {
  private final Provider<Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>>> observableTransformersProvider;

  public MiguTvChannelGetListUseCase_MembersInjector(Provider<Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>>> observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  public static MembersInjector<MiguTvChannelGetListUseCase> create(Provider<Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>>> observableTransformersProvider) {
    return new MiguTvChannelGetListUseCase_MembersInjector(observableTransformersProvider);
  }

  @Override
  public void injectMembers(MiguTvChannelGetListUseCase instance) {
    // The provider is queried on every call, so injecting two instances fetches the set twice.
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  /**
   * Makes only the setter call. The instance must already be constructed and the set already
   * resolved.
   */
  public static void injectSetTransformers(MiguTvChannelGetListUseCase instance,
      Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>> observableTransformers) {
    instance.setTransformers(observableTransformers);
  }
}
