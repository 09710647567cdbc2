/*
 * Builds FmRefreshPresenter instances for Dagger from five use-case providers. The instance
 * constructor and create only store the providers; get passes them to the static provideInstance,
 * which resolves each one when called and constructs the presenter. newFmRefreshPresenter does the
 * same construction from values the caller has already resolved.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.presentation;

import com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.domain.FmChannelGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.domain.FmChannelLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.domain.FmChannelRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.domain.FmChannelUpdateUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.domain.FmReadCacheUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FmRefreshPresenter_Factory implements Factory<FmRefreshPresenter> {
  /**
   * Kept as providers so each use case is obtained only when a presenter is built.
   */
  private final Provider<FmReadCacheUseCase> readCacheUseCaseProvider;

  private final Provider<FmChannelRefreshUseCase> refreshUseCaseProvider;

  private final Provider<FmChannelLoadMoreUseCase> loadMoreUseCaseProvider;

  private final Provider<FmChannelUpdateUseCase> updateUseCaseProvider;

  private final Provider<FmChannelGetListUseCase> getListUseCaseProvider;

  public FmRefreshPresenter_Factory(Provider<FmReadCacheUseCase> readCacheUseCaseProvider,
      Provider<FmChannelRefreshUseCase> refreshUseCaseProvider,
      Provider<FmChannelLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<FmChannelUpdateUseCase> updateUseCaseProvider,
      Provider<FmChannelGetListUseCase> getListUseCaseProvider) {
    this.readCacheUseCaseProvider = readCacheUseCaseProvider;
    this.refreshUseCaseProvider = refreshUseCaseProvider;
    this.loadMoreUseCaseProvider = loadMoreUseCaseProvider;
    this.updateUseCaseProvider = updateUseCaseProvider;
    this.getListUseCaseProvider = getListUseCaseProvider;
  }

  @Override
  public FmRefreshPresenter get() {
    // No instance is cached here, so every call yields a new presenter; having one per
    // @RefreshScope comes from the wrapping component.
    return provideInstance(readCacheUseCaseProvider, refreshUseCaseProvider, loadMoreUseCaseProvider, updateUseCaseProvider, getListUseCaseProvider);
  }

  public static FmRefreshPresenter provideInstance(
      Provider<FmReadCacheUseCase> readCacheUseCaseProvider,
      Provider<FmChannelRefreshUseCase> refreshUseCaseProvider,
      Provider<FmChannelLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<FmChannelUpdateUseCase> updateUseCaseProvider,
      Provider<FmChannelGetListUseCase> getListUseCaseProvider) {
    // Providers are resolved left to right, read cache first and get list last, and each result
    // goes to the matching constructor slot; all five types differ, so a swap fails to compile.
    return new FmRefreshPresenter(readCacheUseCaseProvider.get(), refreshUseCaseProvider.get(), loadMoreUseCaseProvider.get(), updateUseCaseProvider.get(), getListUseCaseProvider.get());
  }

  public static FmRefreshPresenter_Factory create(
      Provider<FmReadCacheUseCase> readCacheUseCaseProvider,
      Provider<FmChannelRefreshUseCase> refreshUseCaseProvider,
      Provider<FmChannelLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<FmChannelUpdateUseCase> updateUseCaseProvider,
      Provider<FmChannelGetListUseCase> getListUseCaseProvider) {
    // A new factory on every call, since each one carries its own providers.
    return new FmRefreshPresenter_Factory(readCacheUseCaseProvider, refreshUseCaseProvider, loadMoreUseCaseProvider, updateUseCaseProvider, getListUseCaseProvider);
  }

  public static FmRefreshPresenter newFmRefreshPresenter(FmReadCacheUseCase readCacheUseCase,
      FmChannelRefreshUseCase refreshUseCase, FmChannelLoadMoreUseCase loadMoreUseCase,
      FmChannelUpdateUseCase updateUseCase, FmChannelGetListUseCase getListUseCase) {
    // Same arguments in the same order as provideInstance, but no providers are consulted.
    return new FmRefreshPresenter(readCacheUseCase, refreshUseCase, loadMoreUseCase, updateUseCase, getListUseCase);
  }
}
