/*
 * Creates MiguFullProgramPresenter instances from three providers. get draws one value each from
 * the refresh presenter, channel data and program data providers and passes them to the
 * constructor in that order. create wraps providers into a factory, while
 * newMiguFullProgramPresenter builds a presenter from values already resolved. Because the
 * constructor registers the presenter as a listener on the refresh presenter, each new instance
 * attaches itself to whatever refresh presenter the provider yields.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.presentation;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.MiguFullProgramData;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MiguFullProgramPresenter_Factory
    implements Factory<MiguFullProgramPresenter> {
  /**
   * Providers are stored without being resolved; nothing is fetched until get or provideInstance
   * is called.
   */
  private final Provider<MiguFullProgramRefreshPresenter> refreshPresenterProvider;

  private final Provider<ChannelData> channelDataProvider;

  private final Provider<MiguFullProgramData> miguFullProgramDataProvider;

  public MiguFullProgramPresenter_Factory(
      Provider<MiguFullProgramRefreshPresenter> refreshPresenterProvider,
      Provider<ChannelData> channelDataProvider,
      Provider<MiguFullProgramData> miguFullProgramDataProvider) {
    this.refreshPresenterProvider = refreshPresenterProvider;
    this.channelDataProvider = channelDataProvider;
    this.miguFullProgramDataProvider = miguFullProgramDataProvider;
  }

  @Override
  public MiguFullProgramPresenter get() {
    return provideInstance(
        refreshPresenterProvider, channelDataProvider, miguFullProgramDataProvider);
  }

  public static MiguFullProgramPresenter provideInstance(
      Provider<MiguFullProgramRefreshPresenter> refreshPresenterProvider,
      Provider<ChannelData> channelDataProvider,
      Provider<MiguFullProgramData> miguFullProgramDataProvider) {
    // The arguments must follow the constructor order: refresh presenter, then channel data, then
    // program data.
    return new MiguFullProgramPresenter(
        refreshPresenterProvider.get(),
        channelDataProvider.get(),
        miguFullProgramDataProvider.get());
  }

  public static MiguFullProgramPresenter_Factory create(
      Provider<MiguFullProgramRefreshPresenter> refreshPresenterProvider,
      Provider<ChannelData> channelDataProvider,
      Provider<MiguFullProgramData> miguFullProgramDataProvider) {
    return new MiguFullProgramPresenter_Factory(
        refreshPresenterProvider, channelDataProvider, miguFullProgramDataProvider);
  }

  public static MiguFullProgramPresenter newMiguFullProgramPresenter(
      MiguFullProgramRefreshPresenter refreshPresenter,
      ChannelData channelData,
      MiguFullProgramData miguFullProgramData) {
    return new MiguFullProgramPresenter(refreshPresenter, channelData, miguFullProgramData);
  }
}
