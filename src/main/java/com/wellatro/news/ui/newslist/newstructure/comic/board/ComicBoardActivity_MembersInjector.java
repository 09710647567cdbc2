/*
 * Sets the presenter field of a ComicBoardActivity for Dagger, taking a value from the provider on
 * each injectMembers call.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.board;

import com.wellatro.news.ui.newslist.newstructure.comic.board.presentation.ComicBoardListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComicBoardActivity_MembersInjector implements MembersInjector<ComicBoardActivity> {
  private final Provider<ComicBoardListPresenter> presenterProvider;

  public ComicBoardActivity_MembersInjector(Provider<ComicBoardListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ComicBoardActivity> create(
      Provider<ComicBoardListPresenter> presenterProvider) {
    return new ComicBoardActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ComicBoardActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the package-private field directly, so this injector must stay in the activity's
   * package, and the field must not become private.
   */
  public static void injectPresenter(
      ComicBoardActivity instance, ComicBoardListPresenter presenter) {
    instance.presenter = presenter;
  }
}
