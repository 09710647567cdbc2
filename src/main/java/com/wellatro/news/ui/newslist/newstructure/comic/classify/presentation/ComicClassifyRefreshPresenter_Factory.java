/*
 * Dagger factory for ComicClassifyRefreshPresenter that resolves a refresh use case and a
 * load-more use case and passes both to the presenter's injected constructor. get() delegates to
 * provideInstance, create() wraps the two providers in a factory, and
 * newComicClassifyRefreshPresenter builds a presenter from use cases that are already resolved.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.classify.presentation;

import com.wellatro.news.ui.newslist.newstructure.comic.classify.domain.ComicClassifyLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.domain.ComicClassifyRefreshUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComicClassifyRefreshPresenter_Factory implements Factory<ComicClassifyRefreshPresenter> {
  private final Provider<ComicClassifyRefreshUseCase> refreshUseCaseProvider;

  private final Provider<ComicClassifyLoadMoreUseCase> loadMoreUseCaseProvider;

  public ComicClassifyRefreshPresenter_Factory(
      Provider<ComicClassifyRefreshUseCase> refreshUseCaseProvider,
      Provider<ComicClassifyLoadMoreUseCase> loadMoreUseCaseProvider) {
    this.refreshUseCaseProvider = refreshUseCaseProvider;
    this.loadMoreUseCaseProvider = loadMoreUseCaseProvider;
  }

  @Override
  public ComicClassifyRefreshPresenter get() {
    // Every call builds a fresh presenter; the refresh scope on the presenter class is not applied
    // by this factory.
    return provideInstance(refreshUseCaseProvider, loadMoreUseCaseProvider);
  }

  public static ComicClassifyRefreshPresenter provideInstance(
      Provider<ComicClassifyRefreshUseCase> refreshUseCaseProvider,
      Provider<ComicClassifyLoadMoreUseCase> loadMoreUseCaseProvider) {
    // The refresh use case is resolved before the load-more use case, matching the constructor's
    // parameter order.
    return new ComicClassifyRefreshPresenter(refreshUseCaseProvider.get(), loadMoreUseCaseProvider.get());
  }

  public static ComicClassifyRefreshPresenter_Factory create(
      Provider<ComicClassifyRefreshUseCase> refreshUseCaseProvider,
      Provider<ComicClassifyLoadMoreUseCase> loadMoreUseCaseProvider) {
    return new ComicClassifyRefreshPresenter_Factory(refreshUseCaseProvider, loadMoreUseCaseProvider);
  }

  /**
   * Skips the providers entirely, so callers can build a presenter from use-case instances they
   * already hold.
   */
  public static ComicClassifyRefreshPresenter newComicClassifyRefreshPresenter(
      ComicClassifyRefreshUseCase refreshUseCase,
      ComicClassifyLoadMoreUseCase loadMoreUseCase) {
    return new ComicClassifyRefreshPresenter(refreshUseCase, loadMoreUseCase);
  }
}
