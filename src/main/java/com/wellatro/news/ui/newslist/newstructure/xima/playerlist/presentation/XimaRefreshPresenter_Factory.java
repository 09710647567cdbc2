/*
 * Builds XimaRefreshPresenter instances for Dagger from four use-case providers: read-cache,
 * refresh, load-more and get-list. The instance method get() defers to the static provideInstance,
 * which takes one value from each provider in that order and passes them to the presenter
 * constructor. A provider is therefore only queried when a presenter is requested. create() wraps
 * the providers into a factory, and newXimaRefreshPresenter() builds a presenter straight from use
 * cases the caller already holds.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.playerlist.presentation;

import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.domain.XimaGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.domain.XimaLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.domain.XimaReadCacheUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.domain.XimaRefreshUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class XimaRefreshPresenter_Factory implements Factory<XimaRefreshPresenter> {
  private final Provider<XimaReadCacheUseCase> readCacheUseCaseProvider;

  private final Provider<XimaRefreshUseCase> refreshUseCaseProvider;

  private final Provider<XimaLoadMoreUseCase> loadMoreUseCaseProvider;

  private final Provider<XimaGetListUseCase> getListUseCaseProvider;

  public XimaRefreshPresenter_Factory(
      Provider<XimaReadCacheUseCase> readCacheUseCaseProvider,
      Provider<XimaRefreshUseCase> refreshUseCaseProvider,
      Provider<XimaLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<XimaGetListUseCase> getListUseCaseProvider) {
    this.readCacheUseCaseProvider = readCacheUseCaseProvider;
    this.refreshUseCaseProvider = refreshUseCaseProvider;
    this.loadMoreUseCaseProvider = loadMoreUseCaseProvider;
    this.getListUseCaseProvider = getListUseCaseProvider;
  }

  @Override
  public XimaRefreshPresenter get() {
    // Each call goes through provideInstance and so constructs a new presenter; whether the use
    // cases inside are shared depends on what the providers return.
    return provideInstance(
        readCacheUseCaseProvider, refreshUseCaseProvider, loadMoreUseCaseProvider, getListUseCaseProvider);
  }

  public static XimaRefreshPresenter provideInstance(
      Provider<XimaReadCacheUseCase> readCacheUseCaseProvider,
      Provider<XimaRefreshUseCase> refreshUseCaseProvider,
      Provider<XimaLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<XimaGetListUseCase> getListUseCaseProvider) {
    // The argument order must match the presenter's constructor: read cache, refresh, load more,
    // get list.
    return new XimaRefreshPresenter(
        readCacheUseCaseProvider.get(),
        refreshUseCaseProvider.get(),
        loadMoreUseCaseProvider.get(),
        getListUseCaseProvider.get());
  }

  public static XimaRefreshPresenter_Factory create(
      Provider<XimaReadCacheUseCase> readCacheUseCaseProvider,
      Provider<XimaRefreshUseCase> refreshUseCaseProvider,
      Provider<XimaLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<XimaGetListUseCase> getListUseCaseProvider) {
    return new XimaRefreshPresenter_Factory(
        readCacheUseCaseProvider, refreshUseCaseProvider, loadMoreUseCaseProvider, getListUseCaseProvider);
  }

  /**
   * Skips the providers entirely, for callers that already have all four use cases.
   */
  public static XimaRefreshPresenter newXimaRefreshPresenter(
      XimaReadCacheUseCase readCacheUseCase,
      XimaRefreshUseCase refreshUseCase,
      XimaLoadMoreUseCase loadMoreUseCase,
      XimaGetListUseCase getListUseCase) {
    return new XimaRefreshPresenter(
        readCacheUseCase, refreshUseCase, loadMoreUseCase, getListUseCase);
  }
}
