/*
 * Builds LockScreenFeedPresenter instances for Dagger. get takes a LockScreenFeedRefreshPresenter
 * from its provider and passes it to the constructor, then sets channelData through
 * LockScreenFeedPresenter_MembersInjector. The steps must run in that order because channelData is
 * not a constructor argument.
 */
package com.wellatro.news.lockscreen.feed.presentation;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LockScreenFeedPresenter_Factory implements Factory<LockScreenFeedPresenter> {
  private final Provider<LockScreenFeedRefreshPresenter> refreshPresenterProvider;

  private final Provider<ChannelData> channelDataProvider;

  public LockScreenFeedPresenter_Factory(
      Provider<LockScreenFeedRefreshPresenter> refreshPresenterProvider,
      Provider<ChannelData> channelDataProvider) {
    this.refreshPresenterProvider = refreshPresenterProvider;
    this.channelDataProvider = channelDataProvider;
  }

  @Override
  public LockScreenFeedPresenter get() {
    return provideInstance(refreshPresenterProvider, channelDataProvider);
  }

  /**
   * Each call asks both providers again, so whether the refresh presenter and channel data are
   * shared depends on the scopes of those providers.
   */
  public static LockScreenFeedPresenter provideInstance(
      Provider<LockScreenFeedRefreshPresenter> refreshPresenterProvider,
      Provider<ChannelData> channelDataProvider) {
    LockScreenFeedPresenter instance =
        new LockScreenFeedPresenter(refreshPresenterProvider.get());
    LockScreenFeedPresenter_MembersInjector.injectChannelData(instance, channelDataProvider.get());
    return instance;
  }

  public static LockScreenFeedPresenter_Factory create(
      Provider<LockScreenFeedRefreshPresenter> refreshPresenterProvider,
      Provider<ChannelData> channelDataProvider) {
    return new LockScreenFeedPresenter_Factory(refreshPresenterProvider, channelDataProvider);
  }

  /**
   * Only calls the constructor, so channelData stays null here and must be injected before
   * createRequest is used.
   */
  public static LockScreenFeedPresenter newLockScreenFeedPresenter(
      LockScreenFeedRefreshPresenter refreshPresenter) {
    return new LockScreenFeedPresenter(refreshPresenter);
  }
}
