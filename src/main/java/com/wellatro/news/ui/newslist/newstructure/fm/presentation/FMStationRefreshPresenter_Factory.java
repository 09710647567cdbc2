/*
 * Creates FMStationRefreshPresenter objects for Dagger from providers of its three use cases. get
 * and provideInstance pull one value from each provider and call the constructor.
 * newFMStationRefreshPresenter takes use cases that are already resolved. The factory keeps no
 * instance itself, so each call to get builds a new presenter.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.presentation;

import com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase.FMStationLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase.FMStationRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase.FMStationUpdateUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FMStationRefreshPresenter_Factory
    implements Factory<FMStationRefreshPresenter> {
  private final Provider<FMStationRefreshUseCase> refreshUseCaseProvider;

  private final Provider<FMStationLoadMoreUseCase> loadMoreUseCaseProvider;

  private final Provider<FMStationUpdateUseCase> updateUseCaseProvider;

  public FMStationRefreshPresenter_Factory(
      Provider<FMStationRefreshUseCase> refreshUseCaseProvider,
      Provider<FMStationLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<FMStationUpdateUseCase> updateUseCaseProvider) {
    this.refreshUseCaseProvider = refreshUseCaseProvider;
    this.loadMoreUseCaseProvider = loadMoreUseCaseProvider;
    this.updateUseCaseProvider = updateUseCaseProvider;
  }

  @Override
  public FMStationRefreshPresenter get() {
    // Delegates with the stored providers, so every call resolves the use cases again.
    return provideInstance(refreshUseCaseProvider, loadMoreUseCaseProvider, updateUseCaseProvider);
  }

  public static FMStationRefreshPresenter provideInstance(
      Provider<FMStationRefreshUseCase> refreshUseCaseProvider,
      Provider<FMStationLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<FMStationUpdateUseCase> updateUseCaseProvider) {
    // The order must match the constructor's order: refresh, load-more, update. All three
    // parameters are marked NonNull.
    return new FMStationRefreshPresenter(
        refreshUseCaseProvider.get(), loadMoreUseCaseProvider.get(), updateUseCaseProvider.get());
  }

  /**
   * Only stores the providers. Nothing is resolved until get is called.
   */
  public static FMStationRefreshPresenter_Factory create(
      Provider<FMStationRefreshUseCase> refreshUseCaseProvider,
      Provider<FMStationLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<FMStationUpdateUseCase> updateUseCaseProvider) {
    return new FMStationRefreshPresenter_Factory(
        refreshUseCaseProvider, loadMoreUseCaseProvider, updateUseCaseProvider);
  }

  public static FMStationRefreshPresenter newFMStationRefreshPresenter(
      FMStationRefreshUseCase refreshUseCase,
      FMStationLoadMoreUseCase loadMoreUseCase,
      FMStationUpdateUseCase updateUseCase) {
    return new FMStationRefreshPresenter(refreshUseCase, loadMoreUseCase, updateUseCase);
  }
}
