/*
 * Builds ComicFavoriteRefreshPresenter instances for Dagger from three providers of use cases.
 * get() calls provideInstance, which resolves each provider and passes the results to the
 * presenter constructor. create wraps providers into a factory without resolving them, and
 * newComicFavoriteRefreshPresenter builds a presenter from use cases already in hand.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.favorite.presentation;

import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.ComicFavoriteGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.ComicFavoriteLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.ComicFavoriteRefreshUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds providers rather than use cases, so every resolution is put off until get() runs.
 */
public final class ComicFavoriteRefreshPresenter_Factory implements Factory<ComicFavoriteRefreshPresenter> {
  private final Provider<ComicFavoriteRefreshUseCase> refreshUseCaseProvider;

  private final Provider<ComicFavoriteLoadMoreUseCase> loadMoreUseCaseProvider;

  private final Provider<ComicFavoriteGetListUseCase> getListUseCaseProvider;

  public ComicFavoriteRefreshPresenter_Factory(
      Provider<ComicFavoriteRefreshUseCase> refreshUseCaseProvider,
      Provider<ComicFavoriteLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<ComicFavoriteGetListUseCase> getListUseCaseProvider) {
    this.refreshUseCaseProvider = refreshUseCaseProvider;
    this.loadMoreUseCaseProvider = loadMoreUseCaseProvider;
    this.getListUseCaseProvider = getListUseCaseProvider;
  }

  /**
   * Each call resolves all three providers again and constructs a new presenter; this factory
   * keeps no instance between calls.
   */
  @Override
  public ComicFavoriteRefreshPresenter get() {
    return provideInstance(
        refreshUseCaseProvider, loadMoreUseCaseProvider, getListUseCaseProvider);
  }

  public static ComicFavoriteRefreshPresenter provideInstance(
      Provider<ComicFavoriteRefreshUseCase> refreshUseCaseProvider,
      Provider<ComicFavoriteLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<ComicFavoriteGetListUseCase> getListUseCaseProvider) {
    // Providers are resolved in refresh, load-more, get-list order, matching the presenter
    // constructor's parameter order.
    return new ComicFavoriteRefreshPresenter(
        refreshUseCaseProvider.get(), loadMoreUseCaseProvider.get(), getListUseCaseProvider.get());
  }

  public static ComicFavoriteRefreshPresenter_Factory create(
      Provider<ComicFavoriteRefreshUseCase> refreshUseCaseProvider,
      Provider<ComicFavoriteLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<ComicFavoriteGetListUseCase> getListUseCaseProvider) {
    // Nothing is resolved here; providers are first asked for values when get() is called.
    return new ComicFavoriteRefreshPresenter_Factory(
        refreshUseCaseProvider, loadMoreUseCaseProvider, getListUseCaseProvider);
  }

  public static ComicFavoriteRefreshPresenter newComicFavoriteRefreshPresenter(
      ComicFavoriteRefreshUseCase refreshUseCase,
      ComicFavoriteLoadMoreUseCase loadMoreUseCase,
      ComicFavoriteGetListUseCase getListUseCase) {
    return new ComicFavoriteRefreshPresenter(refreshUseCase, loadMoreUseCase, getListUseCase);
  }
}
