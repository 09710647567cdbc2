/*
 * Builds a ComicFavoriteAdapter through its package-private no-arg constructor, then assigns
 * mPresenter through ComicFavoriteAdapter_MembersInjector. As a result, get() returns an adapter
 * whose presenter is already set.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.favorite.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComicFavoriteAdapter_Factory implements Factory<ComicFavoriteAdapter> {
  private final Provider<ComicFavoritePresenter> mPresenterProvider;

  public ComicFavoriteAdapter_Factory(Provider<ComicFavoritePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public ComicFavoriteAdapter get() {
    return provideInstance(mPresenterProvider);
  }

  public static ComicFavoriteAdapter provideInstance(
      Provider<ComicFavoritePresenter> mPresenterProvider) {
    ComicFavoriteAdapter instance = new ComicFavoriteAdapter();
    // The presenter provider is resolved again on every construction.
    ComicFavoriteAdapter_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    return instance;
  }

  public static ComicFavoriteAdapter_Factory create(
      Provider<ComicFavoritePresenter> mPresenterProvider) {
    return new ComicFavoriteAdapter_Factory(mPresenterProvider);
  }

  /**
   * Constructs an adapter without injection, so its mPresenter stays null.
   */
  public static ComicFavoriteAdapter newComicFavoriteAdapter() {
    return new ComicFavoriteAdapter();
  }
}
