/*
 * Dagger factory for ReadingHistoryRefreshPresenter that holds one provider per use case. get()
 * delegates to provideInstance, which resolves both providers and calls the injected constructor.
 * create wraps the providers into a factory, and newReadingHistoryRefreshPresenter takes use cases
 * that are already built.
 */
package com.wellatro.news.ui.newslist.newstructure.readinghistory.presentation;

import com.wellatro.news.ui.newslist.newstructure.readinghistory.domain.ReadingHistoryLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.domain.ReadingHistoryRefreshUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReadingHistoryRefreshPresenter_Factory implements Factory<ReadingHistoryRefreshPresenter> {
  /**
   * Resolved again on every get(); the refresh use case is the constructor's first argument,
   * matching the order of these fields.
   */
  private final Provider<ReadingHistoryRefreshUseCase> refreshUseCaseProvider;

  private final Provider<ReadingHistoryLoadMoreUseCase> loadMoreUseCaseProvider;

  public ReadingHistoryRefreshPresenter_Factory(
      Provider<ReadingHistoryRefreshUseCase> refreshUseCaseProvider,
      Provider<ReadingHistoryLoadMoreUseCase> loadMoreUseCaseProvider) {
    this.refreshUseCaseProvider = refreshUseCaseProvider;
    this.loadMoreUseCaseProvider = loadMoreUseCaseProvider;
  }

  @Override
  public ReadingHistoryRefreshPresenter get() {
    return provideInstance(refreshUseCaseProvider, loadMoreUseCaseProvider);
  }

  public static ReadingHistoryRefreshPresenter provideInstance(
      Provider<ReadingHistoryRefreshUseCase> refreshUseCaseProvider,
      Provider<ReadingHistoryLoadMoreUseCase> loadMoreUseCaseProvider) {
    // provideInstance always calls new, so each get() yields a fresh presenter; any sharing comes
    // from how the component scopes this factory.
    return new ReadingHistoryRefreshPresenter(refreshUseCaseProvider.get(), loadMoreUseCaseProvider.get());
  }

  public static ReadingHistoryRefreshPresenter_Factory create(
      Provider<ReadingHistoryRefreshUseCase> refreshUseCaseProvider,
      Provider<ReadingHistoryLoadMoreUseCase> loadMoreUseCaseProvider) {
    return new ReadingHistoryRefreshPresenter_Factory(refreshUseCaseProvider, loadMoreUseCaseProvider);
  }

  /**
   * Bypasses the providers entirely, for callers that already hold both use cases.
   */
  public static ReadingHistoryRefreshPresenter newReadingHistoryRefreshPresenter(
      ReadingHistoryRefreshUseCase refreshUseCase, ReadingHistoryLoadMoreUseCase loadMoreUseCase) {
    return new ReadingHistoryRefreshPresenter(refreshUseCase, loadMoreUseCase);
  }
}
