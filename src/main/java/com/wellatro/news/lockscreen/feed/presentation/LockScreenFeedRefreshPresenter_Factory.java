/*
 * Creates LockScreenFeedRefreshPresenter instances by taking a LockScreenRefreshUseCase and a
 * LockScreenLoadMoreUseCase from their providers and passing both to the constructor. There is no
 * separate field-injection step, because the presenter receives everything it needs through its
 * constructor.
 */
package com.wellatro.news.lockscreen.feed.presentation;

import com.wellatro.news.lockscreen.feed.domain.LockScreenLoadMoreUseCase;
import com.wellatro.news.lockscreen.feed.domain.LockScreenRefreshUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LockScreenFeedRefreshPresenter_Factory
    implements Factory<LockScreenFeedRefreshPresenter> {
  private final Provider<LockScreenRefreshUseCase> refreshUseCaseProvider;

  private final Provider<LockScreenLoadMoreUseCase> loadMoreUseCaseProvider;

  public LockScreenFeedRefreshPresenter_Factory(
      Provider<LockScreenRefreshUseCase> refreshUseCaseProvider,
      Provider<LockScreenLoadMoreUseCase> loadMoreUseCaseProvider) {
    this.refreshUseCaseProvider = refreshUseCaseProvider;
    this.loadMoreUseCaseProvider = loadMoreUseCaseProvider;
  }

  @Override
  public LockScreenFeedRefreshPresenter get() {
    // Delegates to provideInstance, so each call to get asks both providers again and builds a new
    // presenter.
    return provideInstance(refreshUseCaseProvider, loadMoreUseCaseProvider);
  }

  public static LockScreenFeedRefreshPresenter provideInstance(
      Provider<LockScreenRefreshUseCase> refreshUseCaseProvider,
      Provider<LockScreenLoadMoreUseCase> loadMoreUseCaseProvider) {
    return new LockScreenFeedRefreshPresenter(
        refreshUseCaseProvider.get(), loadMoreUseCaseProvider.get());
  }

  /**
   * Only stores the providers, and no presenter or use case is created until get is called.
   */
  public static LockScreenFeedRefreshPresenter_Factory create(
      Provider<LockScreenRefreshUseCase> refreshUseCaseProvider,
      Provider<LockScreenLoadMoreUseCase> loadMoreUseCaseProvider) {
    return new LockScreenFeedRefreshPresenter_Factory(refreshUseCaseProvider, loadMoreUseCaseProvider);
  }

  /**
   * Builds a presenter from use cases the caller already has, without going through the providers.
   */
  public static LockScreenFeedRefreshPresenter newLockScreenFeedRefreshPresenter(
      LockScreenRefreshUseCase refreshUseCase, LockScreenLoadMoreUseCase loadMoreUseCase) {
    return new LockScreenFeedRefreshPresenter(refreshUseCase, loadMoreUseCase);
  }
}
