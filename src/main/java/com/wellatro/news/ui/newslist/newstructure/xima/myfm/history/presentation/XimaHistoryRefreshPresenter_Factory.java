/*
 * Creates XimaHistoryRefreshPresenter objects for Dagger from two providers. get and
 * provideInstance fetch a refresh use case and a load-more use case on each call and build a new
 * presenter. create stores the providers, and newXimaHistoryRefreshPresenter builds from use cases
 * already in hand. Nothing is cached here, so repeated get calls return separate presenters.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.presentation;

import com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.domain.XimaHistoryLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.domain.XimaHistoryRefreshUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class XimaHistoryRefreshPresenter_Factory implements Factory<XimaHistoryRefreshPresenter> {
  /**
   * Both providers are fixed at construction and are read only when an instance is requested.
   */
  private final Provider<XimaHistoryRefreshUseCase> refreshUseCaseProvider;

  private final Provider<XimaHistoryLoadMoreUseCase> loadMoreUseCaseProvider;

  public XimaHistoryRefreshPresenter_Factory(
      Provider<XimaHistoryRefreshUseCase> refreshUseCaseProvider,
      Provider<XimaHistoryLoadMoreUseCase> loadMoreUseCaseProvider) {
    this.refreshUseCaseProvider = refreshUseCaseProvider;
    this.loadMoreUseCaseProvider = loadMoreUseCaseProvider;
  }

  @Override
  public XimaHistoryRefreshPresenter get() {
    return provideInstance(refreshUseCaseProvider, loadMoreUseCaseProvider);
  }

  public static XimaHistoryRefreshPresenter provideInstance(
      Provider<XimaHistoryRefreshUseCase> refreshUseCaseProvider,
      Provider<XimaHistoryLoadMoreUseCase> loadMoreUseCaseProvider) {
    // The refresh use case is fetched first and the load-more use case second, matching the
    // constructor's parameter order.
    return new XimaHistoryRefreshPresenter(refreshUseCaseProvider.get(), loadMoreUseCaseProvider.get());
  }

  public static XimaHistoryRefreshPresenter_Factory create(
      Provider<XimaHistoryRefreshUseCase> refreshUseCaseProvider,
      Provider<XimaHistoryLoadMoreUseCase> loadMoreUseCaseProvider) {
    return new XimaHistoryRefreshPresenter_Factory(refreshUseCaseProvider, loadMoreUseCaseProvider);
  }

  public static XimaHistoryRefreshPresenter newXimaHistoryRefreshPresenter(
      XimaHistoryRefreshUseCase refreshUseCase, XimaHistoryLoadMoreUseCase loadMoreUseCase) {
    return new XimaHistoryRefreshPresenter(refreshUseCase, loadMoreUseCase);
  }
}
