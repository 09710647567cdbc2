/*
 * Supplies PushHistoryRefreshPresenter to Dagger from providers of its four use cases. get
 * delegates to provideInstance, which reads each provider once and constructs a new presenter.
 * create wraps the providers in a factory without building anything, and
 * newPushHistoryRefreshPresenter builds directly from use cases the caller already holds.
 */
package com.wellatro.news.ui.newslist.newstructure.pushhistory.presentation;

import com.wellatro.news.ui.newslist.newstructure.pushhistory.domain.PushHistoryLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.domain.PushHistoryReadCacheUseCase;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.domain.PushHistoryRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.domain.PushHistoryUpdateUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushHistoryRefreshPresenter_Factory
    implements Factory<PushHistoryRefreshPresenter> {
  /**
   * The four providers are kept in the same order as the presenter constructor's parameters: read
   * cache, refresh, load more, update.
   */
  private final Provider<PushHistoryReadCacheUseCase> readCacheUseCaseProvider;

  private final Provider<PushHistoryRefreshUseCase> refreshUseCaseProvider;

  private final Provider<PushHistoryLoadMoreUseCase> loadMoreUseCaseProvider;

  private final Provider<PushHistoryUpdateUseCase> updateUseCaseProvider;

  public PushHistoryRefreshPresenter_Factory(
      Provider<PushHistoryReadCacheUseCase> readCacheUseCaseProvider,
      Provider<PushHistoryRefreshUseCase> refreshUseCaseProvider,
      Provider<PushHistoryLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<PushHistoryUpdateUseCase> updateUseCaseProvider) {
    this.readCacheUseCaseProvider = readCacheUseCaseProvider;
    this.refreshUseCaseProvider = refreshUseCaseProvider;
    this.loadMoreUseCaseProvider = loadMoreUseCaseProvider;
    this.updateUseCaseProvider = updateUseCaseProvider;
  }

  @Override
  public PushHistoryRefreshPresenter get() {
    // Each get yields a newly constructed presenter; the factory keeps no instance of its own.
    return provideInstance(
        readCacheUseCaseProvider,
        refreshUseCaseProvider,
        loadMoreUseCaseProvider,
        updateUseCaseProvider);
  }

  public static PushHistoryRefreshPresenter provideInstance(
      Provider<PushHistoryReadCacheUseCase> readCacheUseCaseProvider,
      Provider<PushHistoryRefreshUseCase> refreshUseCaseProvider,
      Provider<PushHistoryLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<PushHistoryUpdateUseCase> updateUseCaseProvider) {
    // Calls each provider's get exactly once, in parameter order, so a provider with side effects
    // runs once per presenter built.
    return new PushHistoryRefreshPresenter(
        readCacheUseCaseProvider.get(),
        refreshUseCaseProvider.get(),
        loadMoreUseCaseProvider.get(),
        updateUseCaseProvider.get());
  }

  public static PushHistoryRefreshPresenter_Factory create(
      Provider<PushHistoryReadCacheUseCase> readCacheUseCaseProvider,
      Provider<PushHistoryRefreshUseCase> refreshUseCaseProvider,
      Provider<PushHistoryLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<PushHistoryUpdateUseCase> updateUseCaseProvider) {
    // Stores the providers only; no use case is requested until get is called.
    return new PushHistoryRefreshPresenter_Factory(
        readCacheUseCaseProvider,
        refreshUseCaseProvider,
        loadMoreUseCaseProvider,
        updateUseCaseProvider);
  }

  public static PushHistoryRefreshPresenter newPushHistoryRefreshPresenter(
      PushHistoryReadCacheUseCase readCacheUseCase,
      PushHistoryRefreshUseCase refreshUseCase,
      PushHistoryLoadMoreUseCase loadMoreUseCase,
      PushHistoryUpdateUseCase updateUseCase) {
    // Bypasses the providers for callers that already hold the four use cases.
    return new PushHistoryRefreshPresenter(
        readCacheUseCase, refreshUseCase, loadMoreUseCase, updateUseCase);
  }
}
