/*
 * Builds DiscoveryPresenter objects from providers of a refresh presenter and channel data. get()
 * resolves both providers and calls the package-private constructor. The static helpers either
 * wrap the providers in a factory or construct a presenter from ready instances.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.presentation;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiscoveryPresenter_Factory implements Factory<DiscoveryPresenter> {
  private final Provider<DiscoveryRefreshPresenter> refreshPresenterProvider;

  private final Provider<ChannelData> channelDataProvider;

  public DiscoveryPresenter_Factory(
      Provider<DiscoveryRefreshPresenter> refreshPresenterProvider,
      Provider<ChannelData> channelDataProvider) {
    this.refreshPresenterProvider = refreshPresenterProvider;
    this.channelDataProvider = channelDataProvider;
  }

  @Override
  public DiscoveryPresenter get() {
    // Each call creates a new presenter; any reuse comes from scoping around this factory, not
    // from this class.
    return provideInstance(refreshPresenterProvider, channelDataProvider);
  }

  public static DiscoveryPresenter provideInstance(
      Provider<DiscoveryRefreshPresenter> refreshPresenterProvider,
      Provider<ChannelData> channelDataProvider) {
    // The constructor registers the new presenter as a listener on whichever refresh presenter the
    // provider returns.
    return new DiscoveryPresenter(refreshPresenterProvider.get(), channelDataProvider.get());
  }

  public static DiscoveryPresenter_Factory create(
      Provider<DiscoveryRefreshPresenter> refreshPresenterProvider,
      Provider<ChannelData> channelDataProvider) {
    return new DiscoveryPresenter_Factory(refreshPresenterProvider, channelDataProvider);
  }

  public static DiscoveryPresenter newDiscoveryPresenter(
      DiscoveryRefreshPresenter refreshPresenter, ChannelData channelData) {
    // Skips the providers entirely; the caller supplies both dependencies.
    return new DiscoveryPresenter(refreshPresenter, channelData);
  }
}
