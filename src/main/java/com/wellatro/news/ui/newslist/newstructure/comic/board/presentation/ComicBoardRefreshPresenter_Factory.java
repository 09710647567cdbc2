/*
 * Builds ComicBoardRefreshPresenter instances for the Dagger graph from providers of the refresh
 * and load-more use cases. get() and provideInstance resolve both providers on each call and hand
 * the results to the presenter's constructor. create wraps the two providers in a factory.
 * newComicBoardRefreshPresenter skips providers and takes ready-made use cases. The factory keeps
 * only the providers and holds no presenter, so each get() returns a fresh instance.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.board.presentation;

import com.wellatro.news.ui.newslist.newstructure.comic.board.domain.ComicBoardLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.board.domain.ComicBoardRefreshUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComicBoardRefreshPresenter_Factory
        implements Factory<ComicBoardRefreshPresenter> {
  private final Provider<ComicBoardRefreshUseCase> refreshUseCaseProvider;

  private final Provider<ComicBoardLoadMoreUseCase> loadMoreUseCaseProvider;

  public ComicBoardRefreshPresenter_Factory(
      Provider<ComicBoardRefreshUseCase> refreshUseCaseProvider,
      Provider<ComicBoardLoadMoreUseCase> loadMoreUseCaseProvider) {
    this.refreshUseCaseProvider = refreshUseCaseProvider;
    this.loadMoreUseCaseProvider = loadMoreUseCaseProvider;
  }

  @Override
  public ComicBoardRefreshPresenter get() {
    // Delegates to the static builder, so the instance path and the static path construct the
    // presenter the same way.
    return provideInstance(refreshUseCaseProvider, loadMoreUseCaseProvider);
  }

  public static ComicBoardRefreshPresenter provideInstance(
      Provider<ComicBoardRefreshUseCase> refreshUseCaseProvider,
      Provider<ComicBoardLoadMoreUseCase> loadMoreUseCaseProvider) {
    // Each provider is queried once per call, refresh first, then load-more, matching the
    // constructor's argument order.
    return new ComicBoardRefreshPresenter(refreshUseCaseProvider.get(), loadMoreUseCaseProvider.get());
  }

  public static ComicBoardRefreshPresenter_Factory create(
      Provider<ComicBoardRefreshUseCase> refreshUseCaseProvider,
      Provider<ComicBoardLoadMoreUseCase> loadMoreUseCaseProvider) {
    return new ComicBoardRefreshPresenter_Factory(refreshUseCaseProvider, loadMoreUseCaseProvider);
  }

  public static ComicBoardRefreshPresenter newComicBoardRefreshPresenter(
      ComicBoardRefreshUseCase refreshUseCase, ComicBoardLoadMoreUseCase loadMoreUseCase) {
    return new ComicBoardRefreshPresenter(refreshUseCase, loadMoreUseCase);
  }
}
