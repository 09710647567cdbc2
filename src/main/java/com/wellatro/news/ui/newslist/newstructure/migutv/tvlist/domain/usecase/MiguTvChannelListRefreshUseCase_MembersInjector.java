/*
 * Supplies MiguTvChannelListRefreshUseCase with its refresh transformer set after construction by
 * calling setTransformers. injectMembers reads the set from the stored provider and calls the
 * static injectSetTransformers. The refresh factory calls the same static method, so both routes
 * inject in the same way.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.domain.usecase;

import com.wellatro.news.ui.newslist.newstructure.migutv.navi.domain.MiguChannelRefreshResponse;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class MiguTvChannelListRefreshUseCase_MembersInjector implements MembersInjector<MiguTvChannelListRefreshUseCase> {
  private final Provider<Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>>> observableTransformersProvider;

  public MiguTvChannelListRefreshUseCase_MembersInjector(
      Provider<Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>>> observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  /**
   * Only stores the provider. Nothing is read from it until injectMembers is called.
   */
  public static MembersInjector<MiguTvChannelListRefreshUseCase> create(Provider<Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>>> observableTransformersProvider) {
    return new MiguTvChannelListRefreshUseCase_MembersInjector(observableTransformersProvider);
  }

  @Override
  public void injectMembers(MiguTvChannelListRefreshUseCase instance) {
    // Queries the provider on every call, so each injection may receive a set fetched separately.
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  /**
   * Makes only the setter call. The instance and the set must both already exist.
   */
  public static void injectSetTransformers(MiguTvChannelListRefreshUseCase instance,
      Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>> observableTransformers) {
    instance.setTransformers(observableTransformers);
  }
}
