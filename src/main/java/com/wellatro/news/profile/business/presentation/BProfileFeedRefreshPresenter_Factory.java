/*
 * Builds BProfileFeedRefreshPresenter objects for Dagger from three providers: refresh, load-more
 * and update use cases. get() delegates to the static provideInstance, which takes one object from
 * each provider at call time and passes them to a new presenter. create() only wraps the providers
 * in a factory. newBProfileFeedRefreshPresenter skips the providers for callers that already hold
 * the use cases.
 */
package com.wellatro.news.profile.business.presentation;

import com.wellatro.news.profile.business.domain.BProfileLoadMoreUseCase;
import com.wellatro.news.profile.business.domain.BProfileRefreshUseCase;
import com.wellatro.news.profile.business.domain.BProfileUpdateUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BProfileFeedRefreshPresenter_Factory implements Factory<BProfileFeedRefreshPresenter> {
  private final Provider<BProfileRefreshUseCase> refreshUseCaseProvider;

  private final Provider<BProfileLoadMoreUseCase> loadMoreUseCaseProvider;

  private final Provider<BProfileUpdateUseCase> updateUseCaseProvider;

  public BProfileFeedRefreshPresenter_Factory(
      Provider<BProfileRefreshUseCase> refreshUseCaseProvider,
      Provider<BProfileLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<BProfileUpdateUseCase> updateUseCaseProvider) {
    this.refreshUseCaseProvider = refreshUseCaseProvider;
    this.loadMoreUseCaseProvider = loadMoreUseCaseProvider;
    this.updateUseCaseProvider = updateUseCaseProvider;
  }

  @Override
  public BProfileFeedRefreshPresenter get() {
    // Providers are resolved on each get(), not when the factory is built, so every call
    // constructs a fresh presenter.
    return provideInstance(refreshUseCaseProvider, loadMoreUseCaseProvider, updateUseCaseProvider);
  }

  public static BProfileFeedRefreshPresenter provideInstance(
      Provider<BProfileRefreshUseCase> refreshUseCaseProvider,
      Provider<BProfileLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<BProfileUpdateUseCase> updateUseCaseProvider) {
    // Arguments go in constructor order: refresh, load-more, update. The three types differ, so
    // swapping two would not compile.
    return new BProfileFeedRefreshPresenter(
        refreshUseCaseProvider.get(), loadMoreUseCaseProvider.get(), updateUseCaseProvider.get());
  }

  public static BProfileFeedRefreshPresenter_Factory create(
      Provider<BProfileRefreshUseCase> refreshUseCaseProvider,
      Provider<BProfileLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<BProfileUpdateUseCase> updateUseCaseProvider) {
    return new BProfileFeedRefreshPresenter_Factory(
        refreshUseCaseProvider, loadMoreUseCaseProvider, updateUseCaseProvider);
  }

  /**
   * No provider lookup happens here; the caller supplies ready use case instances.
   */
  public static BProfileFeedRefreshPresenter newBProfileFeedRefreshPresenter(
      BProfileRefreshUseCase refreshUseCase,
      BProfileLoadMoreUseCase loadMoreUseCase,
      BProfileUpdateUseCase updateUseCase) {
    return new BProfileFeedRefreshPresenter(refreshUseCase, loadMoreUseCase, updateUseCase);
  }
}
