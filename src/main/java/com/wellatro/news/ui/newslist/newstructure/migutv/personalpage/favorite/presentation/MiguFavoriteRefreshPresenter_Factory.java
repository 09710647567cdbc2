/*
 * Creates `MiguFavoriteRefreshPresenter` from providers for its refresh, load-more and get-list
 * use cases. It can also build one directly from ready use case instances.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.presentation;

import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.domain.MiguFavoriteGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.domain.MiguFavoriteLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.domain.MiguFavoriteRefreshUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MiguFavoriteRefreshPresenter_Factory implements Factory<MiguFavoriteRefreshPresenter> {
  /**
   * The three providers are read only when an instance is built, not when the factory is created.
   */
  private final Provider<MiguFavoriteRefreshUseCase> refreshUseCaseProvider;

  private final Provider<MiguFavoriteLoadMoreUseCase> loadMoreUseCaseProvider;

  private final Provider<MiguFavoriteGetListUseCase> getListUseCaseProvider;

  public MiguFavoriteRefreshPresenter_Factory(
      Provider<MiguFavoriteRefreshUseCase> refreshUseCaseProvider,
      Provider<MiguFavoriteLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<MiguFavoriteGetListUseCase> getListUseCaseProvider) {
    this.refreshUseCaseProvider = refreshUseCaseProvider;
    this.loadMoreUseCaseProvider = loadMoreUseCaseProvider;
    this.getListUseCaseProvider = getListUseCaseProvider;
  }

  @Override
  public MiguFavoriteRefreshPresenter get() {
    // Each call builds a new refresh presenter, pulling one value from each provider.
    return provideInstance(
        refreshUseCaseProvider, loadMoreUseCaseProvider, getListUseCaseProvider);
  }

  public static MiguFavoriteRefreshPresenter provideInstance(
      Provider<MiguFavoriteRefreshUseCase> refreshUseCaseProvider,
      Provider<MiguFavoriteLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<MiguFavoriteGetListUseCase> getListUseCaseProvider) {
    // Argument order follows the constructor: refresh, then load-more, then get-list.
    return new MiguFavoriteRefreshPresenter(
        refreshUseCaseProvider.get(), loadMoreUseCaseProvider.get(), getListUseCaseProvider.get());
  }

  /**
   * Stores the providers only; nothing is built until `get` is called.
   */
  public static MiguFavoriteRefreshPresenter_Factory create(
      Provider<MiguFavoriteRefreshUseCase> refreshUseCaseProvider,
      Provider<MiguFavoriteLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<MiguFavoriteGetListUseCase> getListUseCaseProvider) {
    return new MiguFavoriteRefreshPresenter_Factory(
        refreshUseCaseProvider, loadMoreUseCaseProvider, getListUseCaseProvider);
  }

  /**
   * Skips the providers and passes already-built use cases straight to the constructor.
   */
  public static MiguFavoriteRefreshPresenter newMiguFavoriteRefreshPresenter(
      MiguFavoriteRefreshUseCase refreshUseCase,
      MiguFavoriteLoadMoreUseCase loadMoreUseCase,
      MiguFavoriteGetListUseCase getListUseCase) {
    return new MiguFavoriteRefreshPresenter(refreshUseCase, loadMoreUseCase, getListUseCase);
  }
}
