/*
 * Creates ComicBoardListPresenter objects. get and provideInstance take a use case from the
 * provider and build a new presenter each time. create wraps a provider in a factory, and
 * newComicBoardListPresenter builds one from a use case already in hand. The presenter makes its
 * own request object, so the use case is its only input.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.board.presentation;

import com.wellatro.news.ui.newslist.newstructure.comic.board.domain.ComicBoardListRefreshUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComicBoardListPresenter_Factory implements Factory<ComicBoardListPresenter> {
  private final Provider<ComicBoardListRefreshUseCase> refreshUseCaseProvider;

  public ComicBoardListPresenter_Factory(
      Provider<ComicBoardListRefreshUseCase> refreshUseCaseProvider) {
    this.refreshUseCaseProvider = refreshUseCaseProvider;
  }

  @Override
  public ComicBoardListPresenter get() {
    return provideInstance(refreshUseCaseProvider);
  }

  public static ComicBoardListPresenter provideInstance(
      Provider<ComicBoardListRefreshUseCase> refreshUseCaseProvider) {
    // The provider is asked again on every call, so whether presenters share a use case depends on
    // that provider.
    return new ComicBoardListPresenter(refreshUseCaseProvider.get());
  }

  public static ComicBoardListPresenter_Factory create(
      Provider<ComicBoardListRefreshUseCase> refreshUseCaseProvider) {
    return new ComicBoardListPresenter_Factory(refreshUseCaseProvider);
  }

  public static ComicBoardListPresenter newComicBoardListPresenter(
      ComicBoardListRefreshUseCase refreshUseCase) {
    return new ComicBoardListPresenter(refreshUseCase);
  }
}
