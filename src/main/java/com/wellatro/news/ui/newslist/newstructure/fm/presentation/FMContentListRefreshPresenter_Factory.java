/*
 * Creates FMContentListRefreshPresenter for Dagger from providers of the refresh, load-more and
 * update use cases. get() resolves all three through provideInstance on each call and passes them
 * to the constructor in that order. create builds the factory itself, and
 * newFMContentListRefreshPresenter calls the constructor with instances already in hand. The
 * presenter's @RefreshScope is not enforced here, because every get() builds a new presenter;
 * reuse depends on how the component wraps this factory.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.presentation;

import com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase.FMContentListLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase.FMContentListRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase.FMContentListUpdateUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FMContentListRefreshPresenter_Factory implements Factory<FMContentListRefreshPresenter> {
  private final Provider<FMContentListRefreshUseCase> refreshUseCaseProvider;

  private final Provider<FMContentListLoadMoreUseCase> loadMoreUseCaseProvider;

  private final Provider<FMContentListUpdateUseCase> updateUseCaseProvider;

  public FMContentListRefreshPresenter_Factory(
      Provider<FMContentListRefreshUseCase> refreshUseCaseProvider,
      Provider<FMContentListLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<FMContentListUpdateUseCase> updateUseCaseProvider) {
    this.refreshUseCaseProvider = refreshUseCaseProvider;
    this.loadMoreUseCaseProvider = loadMoreUseCaseProvider;
    this.updateUseCaseProvider = updateUseCaseProvider;
  }

  @Override
  public FMContentListRefreshPresenter get() {
    return provideInstance(
        refreshUseCaseProvider,
        loadMoreUseCaseProvider,
        updateUseCaseProvider);
  }

  public static FMContentListRefreshPresenter provideInstance(
      Provider<FMContentListRefreshUseCase> refreshUseCaseProvider,
      Provider<FMContentListLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<FMContentListUpdateUseCase> updateUseCaseProvider) {
    // The argument order must match the constructor: refresh, load-more, update. The three types
    // differ, so a swapped order would not compile.
    return new FMContentListRefreshPresenter(
        refreshUseCaseProvider.get(),
        loadMoreUseCaseProvider.get(),
        updateUseCaseProvider.get());
  }

  public static FMContentListRefreshPresenter_Factory create(
      Provider<FMContentListRefreshUseCase> refreshUseCaseProvider,
      Provider<FMContentListLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<FMContentListUpdateUseCase> updateUseCaseProvider) {
    return new FMContentListRefreshPresenter_Factory(
        refreshUseCaseProvider, loadMoreUseCaseProvider, updateUseCaseProvider);
  }

  /** Proxies {@link FMContentListRefreshPresenter#FMContentListRefreshPresenter} */
  public static FMContentListRefreshPresenter newFMContentListRefreshPresenter(
      FMContentListRefreshUseCase refreshUseCase,
      FMContentListLoadMoreUseCase loadMoreUseCase,
      FMContentListUpdateUseCase updateUseCase) {
    // Skips the providers entirely, so the caller must pass the use cases that the constructor
    // marks @NonNull.
    return new FMContentListRefreshPresenter(
        refreshUseCase,
        loadMoreUseCase,
        updateUseCase);
  }
}
