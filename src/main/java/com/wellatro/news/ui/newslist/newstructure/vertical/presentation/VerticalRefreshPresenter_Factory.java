/*
 * Creates VerticalRefreshPresenter instances for the dependency injector from providers of the
 * refresh, load-more and update use cases. get() delegates to provideInstance, which resolves each
 * provider once and calls the presenter's injected constructor. create and
 * newVerticalRefreshPresenter are static entry points: the first wraps providers in a new factory,
 * and the second builds a presenter directly from use cases that are already resolved.
 */
package com.wellatro.news.ui.newslist.newstructure.vertical.presentation;

import com.wellatro.news.ui.newslist.newstructure.vertical.domain.VerticalLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.vertical.domain.VerticalRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.vertical.domain.VerticalUpdateUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerticalRefreshPresenter_Factory
    implements Factory<VerticalRefreshPresenter> {
  private final Provider<VerticalRefreshUseCase> refreshUseCaseProvider;

  private final Provider<VerticalLoadMoreUseCase> loadMoreUseCaseProvider;

  private final Provider<VerticalUpdateUseCase> updateUseCaseProvider;

  public VerticalRefreshPresenter_Factory(
      Provider<VerticalRefreshUseCase> refreshUseCaseProvider,
      Provider<VerticalLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<VerticalUpdateUseCase> updateUseCaseProvider) {
    this.refreshUseCaseProvider = refreshUseCaseProvider;
    this.loadMoreUseCaseProvider = loadMoreUseCaseProvider;
    this.updateUseCaseProvider = updateUseCaseProvider;
  }

  /**
   * Returns a new presenter on every call, because this factory keeps no instance of its own.
   */
  @Override
  public VerticalRefreshPresenter get() {
    return provideInstance(
        refreshUseCaseProvider, loadMoreUseCaseProvider, updateUseCaseProvider);
  }

  public static VerticalRefreshPresenter provideInstance(
      Provider<VerticalRefreshUseCase> refreshUseCaseProvider,
      Provider<VerticalLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<VerticalUpdateUseCase> updateUseCaseProvider) {
    // Each provider's get() runs once, in the same order as the constructor parameters: refresh,
    // then load more, then update.
    return new VerticalRefreshPresenter(
        refreshUseCaseProvider.get(),
        loadMoreUseCaseProvider.get(),
        updateUseCaseProvider.get());
  }

  public static VerticalRefreshPresenter_Factory create(
      Provider<VerticalRefreshUseCase> refreshUseCaseProvider,
      Provider<VerticalLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<VerticalUpdateUseCase> updateUseCaseProvider) {
    return new VerticalRefreshPresenter_Factory(
        refreshUseCaseProvider, loadMoreUseCaseProvider, updateUseCaseProvider);
  }

  /**
   * Bypasses the providers entirely, for callers that already hold all three use cases.
   */
  public static VerticalRefreshPresenter newVerticalRefreshPresenter(
      VerticalRefreshUseCase refreshUseCase,
      VerticalLoadMoreUseCase loadMoreUseCase,
      VerticalUpdateUseCase updateUseCase) {
    return new VerticalRefreshPresenter(refreshUseCase, loadMoreUseCase, updateUseCase);
  }
}
