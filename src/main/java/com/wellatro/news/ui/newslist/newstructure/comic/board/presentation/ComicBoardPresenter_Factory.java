/*
 * Builds ComicBoardPresenter objects from two providers: a refresh presenter and a String passed
 * to the constructor as the rank list id. get and provideInstance call each provider once per
 * presenter. create wraps the providers, and newComicBoardPresenter takes both values directly.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.board.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComicBoardPresenter_Factory implements Factory<ComicBoardPresenter> {
  private final Provider<ComicBoardRefreshPresenter> refreshPresenterProvider;

  private final Provider<String> rankListIdProvider;

  public ComicBoardPresenter_Factory(
      Provider<ComicBoardRefreshPresenter> refreshPresenterProvider,
      Provider<String> rankListIdProvider) {
    this.refreshPresenterProvider = refreshPresenterProvider;
    this.rankListIdProvider = rankListIdProvider;
  }

  @Override
  public ComicBoardPresenter get() {
    return provideInstance(refreshPresenterProvider, rankListIdProvider);
  }

  public static ComicBoardPresenter provideInstance(
      Provider<ComicBoardRefreshPresenter> refreshPresenterProvider,
      Provider<String> rankListIdProvider) {
    // The refresh presenter is obtained before the id, and both are fetched fresh for every new
    // presenter.
    return new ComicBoardPresenter(refreshPresenterProvider.get(), rankListIdProvider.get());
  }

  public static ComicBoardPresenter_Factory create(
      Provider<ComicBoardRefreshPresenter> refreshPresenterProvider,
      Provider<String> rankListIdProvider) {
    return new ComicBoardPresenter_Factory(refreshPresenterProvider, rankListIdProvider);
  }

  public static ComicBoardPresenter newComicBoardPresenter(
      ComicBoardRefreshPresenter refreshPresenter, String rankListId) {
    return new ComicBoardPresenter(refreshPresenter, rankListId);
  }
}
