/*
 * Field-injects the presenter into an existing ComicFavoriteAdapter. injectMembers resolves the
 * stored provider on each call. The static injectMPresenter assigns a presenter that has already
 * been resolved, which is how ComicFavoriteAdapter_Factory fills new adapters.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.favorite.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComicFavoriteAdapter_MembersInjector implements MembersInjector<ComicFavoriteAdapter> {
  private final Provider<ComicFavoritePresenter> mPresenterProvider;

  public ComicFavoriteAdapter_MembersInjector(
      Provider<ComicFavoritePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ComicFavoriteAdapter> create(
      Provider<ComicFavoritePresenter> mPresenterProvider) {
    return new ComicFavoriteAdapter_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ComicFavoriteAdapter instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(ComicFavoriteAdapter instance,
      ComicFavoritePresenter mPresenter) {
    // This writes the field directly, so mPresenter must stay non-private in the adapter.
    instance.mPresenter = mPresenter;
  }
}
