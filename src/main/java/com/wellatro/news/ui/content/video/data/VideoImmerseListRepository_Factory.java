/*
 * Dagger factory for VideoImmerseListRepository. get() delegates to provideInstance, which builds
 * a new repository on each call from the helper the provider returns. create wraps a provider in a
 * factory, and newVideoImmerseListRepository builds a repository straight from a given helper.
 */
package com.wellatro.news.ui.content.video.data;

import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoImmerseListRepository_Factory implements Factory<VideoImmerseListRepository> {
  private final Provider<GenericCardRepositoryHelper> helperProvider;

  public VideoImmerseListRepository_Factory(
      Provider<GenericCardRepositoryHelper> helperProvider) {
    this.helperProvider = helperProvider;
  }

  @Override
  public VideoImmerseListRepository get() {
    return provideInstance(helperProvider);
  }

  public static VideoImmerseListRepository provideInstance(
      Provider<GenericCardRepositoryHelper> helperProvider) {
    return new VideoImmerseListRepository(helperProvider.get());
  }

  public static VideoImmerseListRepository_Factory create(
      Provider<GenericCardRepositoryHelper> helperProvider) {
    return new VideoImmerseListRepository_Factory(helperProvider);
  }

  public static VideoImmerseListRepository newVideoImmerseListRepository(
      GenericCardRepositoryHelper helper) {
    return new VideoImmerseListRepository(helper);
  }
}
