/*
 * Dagger factory for VideoImmerseChannelListRepository. get() delegates to provideInstance, which
 * builds a new repository on each call from the helper the provider returns. create wraps a
 * provider in a factory, and newVideoImmerseChannelListRepository builds a repository straight
 * from a given helper.
 */
package com.wellatro.news.ui.content.video.data;

import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoImmerseChannelListRepository_Factory
    implements Factory<VideoImmerseChannelListRepository> {
  private final Provider<GenericCardRepositoryHelper> helperProvider;

  public VideoImmerseChannelListRepository_Factory(
      Provider<GenericCardRepositoryHelper> helperProvider) {
    this.helperProvider = helperProvider;
  }

  @Override
  public VideoImmerseChannelListRepository get() {
    return provideInstance(helperProvider);
  }

  public static VideoImmerseChannelListRepository provideInstance(
      Provider<GenericCardRepositoryHelper> helperProvider) {
    return new VideoImmerseChannelListRepository(helperProvider.get());
  }

  public static VideoImmerseChannelListRepository_Factory create(
      Provider<GenericCardRepositoryHelper> helperProvider) {
    return new VideoImmerseChannelListRepository_Factory(helperProvider);
  }

  public static VideoImmerseChannelListRepository newVideoImmerseChannelListRepository(
      GenericCardRepositoryHelper helper) {
    return new VideoImmerseChannelListRepository(helper);
  }
}
