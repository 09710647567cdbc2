/*
 * Supplies ComicClassifyPresenter instances to Dagger. get() resolves the refresh presenter
 * provider and constructs a new presenter on each call. The static helpers build the factory, or a
 * presenter from an existing refresh presenter.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.classify.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComicClassifyPresenter_Factory implements Factory<ComicClassifyPresenter> {
  private final Provider<ComicClassifyRefreshPresenter> refreshPresenterProvider;

  public ComicClassifyPresenter_Factory(
      Provider<ComicClassifyRefreshPresenter> refreshPresenterProvider) {
    this.refreshPresenterProvider = refreshPresenterProvider;
  }

  @Override
  public ComicClassifyPresenter get() {
    return provideInstance(refreshPresenterProvider);
  }

  public static ComicClassifyPresenter provideInstance(
      Provider<ComicClassifyRefreshPresenter> refreshPresenterProvider) {
    // Nothing is cached, so each call yields a new presenter, and its constructor registers it as
    // the listener on the supplied refresh presenter.
    return new ComicClassifyPresenter(refreshPresenterProvider.get());
  }

  public static ComicClassifyPresenter_Factory create(
      Provider<ComicClassifyRefreshPresenter> refreshPresenterProvider) {
    return new ComicClassifyPresenter_Factory(refreshPresenterProvider);
  }

  public static ComicClassifyPresenter newComicClassifyPresenter(
      ComicClassifyRefreshPresenter refreshPresenter) {
    return new ComicClassifyPresenter(refreshPresenter);
  }
}
