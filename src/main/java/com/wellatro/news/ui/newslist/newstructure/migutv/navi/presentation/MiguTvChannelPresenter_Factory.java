/*
 * Creates MiguTvChannelPresenter instances from three providers: channel data, a refresh presenter
 * and a page number. get() hands the stored providers to the static provideInstance, which calls
 * each provider's get() once and passes the results to the presenter constructor. No instance is
 * cached here, so every get() yields a new presenter. create() only wraps providers, while
 * newMiguTvChannelPresenter skips providers and builds from values the caller already holds.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.navi.presentation;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MiguTvChannelPresenter_Factory implements Factory<MiguTvChannelPresenter> {
  private final Provider<ChannelData> channelDataProvider;

  private final Provider<MiguTvChannelRefreshPresenter> refreshPresenterProvider;

  /**
   * The page is supplied boxed but newMiguTvChannelPresenter passes it as a primitive int, so a
   * provider that returns null cannot go through that path.
   */
  private final Provider<Integer> pageProvider;

  public MiguTvChannelPresenter_Factory(
      Provider<ChannelData> channelDataProvider,
      Provider<MiguTvChannelRefreshPresenter> refreshPresenterProvider,
      Provider<Integer> pageProvider) {
    this.channelDataProvider = channelDataProvider;
    this.refreshPresenterProvider = refreshPresenterProvider;
    this.pageProvider = pageProvider;
  }

  @Override
  public MiguTvChannelPresenter get() {
    return provideInstance(channelDataProvider, refreshPresenterProvider, pageProvider);
  }

  public static MiguTvChannelPresenter provideInstance(
      Provider<ChannelData> channelDataProvider,
      Provider<MiguTvChannelRefreshPresenter> refreshPresenterProvider,
      Provider<Integer> pageProvider) {
    // Java evaluates arguments left to right, so the providers are queried in the order channel
    // data, refresh presenter, then page.
    return new MiguTvChannelPresenter(
        channelDataProvider.get(), refreshPresenterProvider.get(), pageProvider.get());
  }

  public static MiguTvChannelPresenter_Factory create(
      Provider<ChannelData> channelDataProvider,
      Provider<MiguTvChannelRefreshPresenter> refreshPresenterProvider,
      Provider<Integer> pageProvider) {
    return new MiguTvChannelPresenter_Factory(channelDataProvider, refreshPresenterProvider, pageProvider);
  }

  public static MiguTvChannelPresenter newMiguTvChannelPresenter(ChannelData channelData,
      MiguTvChannelRefreshPresenter refreshPresenter, int page) {
    return new MiguTvChannelPresenter(channelData, refreshPresenter, page);
  }
}
