/*
 * Creates ComicCatalogRefreshPresenter objects for Dagger from three use-case providers. get()
 * delegates to provideInstance, which calls each provider once and passes the results straight to
 * the constructor; unlike the other factories here there is no member-injection step, because this
 * presenter takes everything through its constructor. create() stores the providers, and
 * newComicCatalogRefreshPresenter builds from ready values.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation;

import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.ComicCatalogGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.ComicCatalogLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.ComicCatalogRefreshUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComicCatalogRefreshPresenter_Factory implements Factory<ComicCatalogRefreshPresenter> {
  private final Provider<ComicCatalogRefreshUseCase> refreshUseCaseProvider;

  private final Provider<ComicCatalogLoadMoreUseCase> loadMoreUseCaseProvider;

  private final Provider<ComicCatalogGetListUseCase> getListUseCaseProvider;

  public ComicCatalogRefreshPresenter_Factory(
      Provider<ComicCatalogRefreshUseCase> refreshUseCaseProvider,
      Provider<ComicCatalogLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<ComicCatalogGetListUseCase> getListUseCaseProvider) {
    this.refreshUseCaseProvider = refreshUseCaseProvider;
    this.loadMoreUseCaseProvider = loadMoreUseCaseProvider;
    this.getListUseCaseProvider = getListUseCaseProvider;
  }

  @Override
  public ComicCatalogRefreshPresenter get() {
    // Each call asks every provider again, so whether the use cases are shared between presenters
    // depends on how those providers are scoped.
    return provideInstance(refreshUseCaseProvider, loadMoreUseCaseProvider, getListUseCaseProvider);
  }

  public static ComicCatalogRefreshPresenter provideInstance(
      Provider<ComicCatalogRefreshUseCase> refreshUseCaseProvider,
      Provider<ComicCatalogLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<ComicCatalogGetListUseCase> getListUseCaseProvider) {
    // Argument order matters: refresh, load-more, then get-list, matching the constructor, which
    // places them in the base class's second, third and fifth slots.
    return new ComicCatalogRefreshPresenter(
        refreshUseCaseProvider.get(), loadMoreUseCaseProvider.get(), getListUseCaseProvider.get());
  }

  public static ComicCatalogRefreshPresenter_Factory create(
      Provider<ComicCatalogRefreshUseCase> refreshUseCaseProvider,
      Provider<ComicCatalogLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<ComicCatalogGetListUseCase> getListUseCaseProvider) {
    return new ComicCatalogRefreshPresenter_Factory(
        refreshUseCaseProvider, loadMoreUseCaseProvider, getListUseCaseProvider);
  }

  public static ComicCatalogRefreshPresenter newComicCatalogRefreshPresenter(
      ComicCatalogRefreshUseCase refreshUseCase, ComicCatalogLoadMoreUseCase loadMoreUseCase, ComicCatalogGetListUseCase getListUseCase) {
    return new ComicCatalogRefreshPresenter(refreshUseCase, loadMoreUseCase, getListUseCase);
  }
}
