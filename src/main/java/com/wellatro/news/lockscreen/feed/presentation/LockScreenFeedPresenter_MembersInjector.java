/*
 * Sets the package-visible channelData field of LockScreenFeedPresenter. The value comes either
 * from a stored provider through injectMembers or as an argument to the static injectChannelData,
 * which the presenter factory also calls right after construction.
 */
package com.wellatro.news.lockscreen.feed.presentation;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LockScreenFeedPresenter_MembersInjector
    implements MembersInjector<LockScreenFeedPresenter> {
  private final Provider<ChannelData> channelDataProvider;

  public LockScreenFeedPresenter_MembersInjector(Provider<ChannelData> channelDataProvider) {
    this.channelDataProvider = channelDataProvider;
  }

  public static MembersInjector<LockScreenFeedPresenter> create(
      Provider<ChannelData> channelDataProvider) {
    return new LockScreenFeedPresenter_MembersInjector(channelDataProvider);
  }

  @Override
  public void injectMembers(LockScreenFeedPresenter instance) {
    injectChannelData(instance, channelDataProvider.get());
  }

  public static void injectChannelData(
      LockScreenFeedPresenter instance, ChannelData channelData) {
    // Assigns the field directly, which compiles only because the field is not private and this
    // class is in the presenter's package.
    instance.channelData = channelData;
  }
}
