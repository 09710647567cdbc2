/*
 * Dagger Factory for HotRefreshPresenter that holds one provider for each of its four use cases.
 * get and the static provideInstance resolve each provider once, in constructor order, and build a
 * new presenter per call. create wraps a set of providers in a new factory, and
 * newHotRefreshPresenter builds a presenter straight from resolved use cases.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.hot.presentation;

import com.wellatro.news.ui.newslist.newstructure.channel.hot.domain.HotChannelLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.domain.HotChannelReadCacheUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.domain.HotChannelRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.domain.HotChannelUpdateUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HotRefreshPresenter_Factory implements Factory<HotRefreshPresenter> {
  /**
   * Each of the four fields is final and set once in the constructor.
   */
  private final Provider<HotChannelReadCacheUseCase> readCacheUseCaseProvider;

  private final Provider<HotChannelRefreshUseCase> refreshUseCaseProvider;

  private final Provider<HotChannelLoadMoreUseCase> loadMoreUseCaseProvider;

  private final Provider<HotChannelUpdateUseCase> updateUseCaseProvider;

  public HotRefreshPresenter_Factory(
      Provider<HotChannelReadCacheUseCase> readCacheUseCaseProvider,
      Provider<HotChannelRefreshUseCase> refreshUseCaseProvider,
      Provider<HotChannelLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<HotChannelUpdateUseCase> updateUseCaseProvider) {
    this.readCacheUseCaseProvider = readCacheUseCaseProvider;
    this.refreshUseCaseProvider = refreshUseCaseProvider;
    this.loadMoreUseCaseProvider = loadMoreUseCaseProvider;
    this.updateUseCaseProvider = updateUseCaseProvider;
  }

  @Override
  public HotRefreshPresenter get() {
    // No cached instance is kept, so each get returns a new HotRefreshPresenter.
    return provideInstance(
        readCacheUseCaseProvider,
        refreshUseCaseProvider,
        loadMoreUseCaseProvider,
        updateUseCaseProvider);
  }

  public static HotRefreshPresenter provideInstance(
      Provider<HotChannelReadCacheUseCase> readCacheUseCaseProvider,
      Provider<HotChannelRefreshUseCase> refreshUseCaseProvider,
      Provider<HotChannelLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<HotChannelUpdateUseCase> updateUseCaseProvider) {
    // The @NonNull marks on the constructor are annotations only, so a provider returning null is
    // not rejected at this call.
    return new HotRefreshPresenter(
        readCacheUseCaseProvider.get(),
        refreshUseCaseProvider.get(),
        loadMoreUseCaseProvider.get(),
        updateUseCaseProvider.get());
  }

  /**
   * Static equivalent of the public constructor; the providers stay unresolved until get is
   * called.
   */
  public static HotRefreshPresenter_Factory create(
      Provider<HotChannelReadCacheUseCase> readCacheUseCaseProvider,
      Provider<HotChannelRefreshUseCase> refreshUseCaseProvider,
      Provider<HotChannelLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<HotChannelUpdateUseCase> updateUseCaseProvider) {
    return new HotRefreshPresenter_Factory(
        readCacheUseCaseProvider,
        refreshUseCaseProvider,
        loadMoreUseCaseProvider,
        updateUseCaseProvider);
  }

  /**
   * Skips providers entirely; arguments must be given in constructor order.
   */
  public static HotRefreshPresenter newHotRefreshPresenter(
      HotChannelReadCacheUseCase readCacheUseCase,
      HotChannelRefreshUseCase refreshUseCase,
      HotChannelLoadMoreUseCase loadMoreUseCase,
      HotChannelUpdateUseCase updateUseCase) {
    return new HotRefreshPresenter(
        readCacheUseCase, refreshUseCase, loadMoreUseCase, updateUseCase);
  }
}
