/*
 * Creates PopularChannelRefreshHeaderManager instances from three providers: the refresh
 * presenter, the channel data and an Android Context. get forwards to provideInstance, which asks
 * each provider once and calls the manager's constructor. create only wraps the providers, and
 * newPopularChannelRefreshHeaderManager takes ready values.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.popular.presentation;

import android.content.Context;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PopularChannelRefreshHeaderManager_Factory implements Factory<PopularChannelRefreshHeaderManager> {
  private final Provider<PopularRefreshPresenter> refreshPresenterProvider;

  private final Provider<ChannelData> channelDataProvider;

  private final Provider<Context> contextProvider;

  public PopularChannelRefreshHeaderManager_Factory(
      Provider<PopularRefreshPresenter> refreshPresenterProvider,
      Provider<ChannelData> channelDataProvider, Provider<Context> contextProvider) {
    this.refreshPresenterProvider = refreshPresenterProvider;
    this.channelDataProvider = channelDataProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PopularChannelRefreshHeaderManager get() {
    // Nothing is cached here, so two get calls produce two managers, each constructing its own
    // festival header and, when configs exist, its own ad header.
    return provideInstance(refreshPresenterProvider, channelDataProvider, contextProvider);
  }

  public static PopularChannelRefreshHeaderManager provideInstance(
      Provider<PopularRefreshPresenter> refreshPresenterProvider,
      Provider<ChannelData> channelDataProvider, Provider<Context> contextProvider) {
    return new PopularChannelRefreshHeaderManager(
        refreshPresenterProvider.get(), channelDataProvider.get(), contextProvider.get());
  }

  public static PopularChannelRefreshHeaderManager_Factory create(
      Provider<PopularRefreshPresenter> refreshPresenterProvider,
      Provider<ChannelData> channelDataProvider, Provider<Context> contextProvider) {
    return new PopularChannelRefreshHeaderManager_Factory(
        refreshPresenterProvider, channelDataProvider, contextProvider);
  }

  /**
   * Bypasses providers; the caller must pass a Context that can create views, because the
   * constructor builds header views from it.
   */
  public static PopularChannelRefreshHeaderManager newPopularChannelRefreshHeaderManager(
      PopularRefreshPresenter refreshPresenter, ChannelData channelData, Context context) {
    return new PopularChannelRefreshHeaderManager(refreshPresenter, channelData, context);
  }
}
