/*
 * Creates MiguTvChannelListPresenter objects in two steps. The presenter is constructed with a
 * refresh presenter, and then its data and miguClassify fields are filled through the
 * members-injector setters. Every get() call asks each provider once and returns a new presenter.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation;

import com.wellatro.news.ui.migu.MiguClassify;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MiguTvChannelListPresenter_Factory implements Factory<MiguTvChannelListPresenter> {
  private final Provider<MiguTvChannelListRefreshPresenter> refreshPresenterProvider;

  private final Provider<ChannelData> dataProvider;

  private final Provider<MiguClassify> miguClassifyProvider;

  public MiguTvChannelListPresenter_Factory(
      Provider<MiguTvChannelListRefreshPresenter> refreshPresenterProvider,
      Provider<ChannelData> dataProvider,
      Provider<MiguClassify> miguClassifyProvider) {
    this.refreshPresenterProvider = refreshPresenterProvider;
    this.dataProvider = dataProvider;
    this.miguClassifyProvider = miguClassifyProvider;
  }

  @Override
  public MiguTvChannelListPresenter get() {
    return provideInstance(
        refreshPresenterProvider, dataProvider, miguClassifyProvider);
  }

  public static MiguTvChannelListPresenter provideInstance(
      Provider<MiguTvChannelListRefreshPresenter> refreshPresenterProvider,
      Provider<ChannelData> dataProvider,
      Provider<MiguClassify> miguClassifyProvider) {
    // The presenter is constructed before its fields are set, so data and miguClassify are still
    // null inside its constructor; the constructor only registers listeners, so this order works.
    MiguTvChannelListPresenter instance =
        new MiguTvChannelListPresenter(refreshPresenterProvider.get());
    MiguTvChannelListPresenter_MembersInjector.injectData(instance, dataProvider.get());
    MiguTvChannelListPresenter_MembersInjector.injectMiguClassify(
        instance, miguClassifyProvider.get());
    return instance;
  }

  public static MiguTvChannelListPresenter_Factory create(
      Provider<MiguTvChannelListRefreshPresenter> refreshPresenterProvider,
      Provider<ChannelData> dataProvider,
      Provider<MiguClassify> miguClassifyProvider) {
    return new MiguTvChannelListPresenter_Factory(
        refreshPresenterProvider, dataProvider, miguClassifyProvider);
  }

  /**
   * Builds with constructor injection alone; data and miguClassify remain null until a members
   * injector fills them.
   */
  public static MiguTvChannelListPresenter newMiguTvChannelListPresenter(
      MiguTvChannelListRefreshPresenter refreshPresenter) {
    return new MiguTvChannelListPresenter(refreshPresenter);
  }
}
