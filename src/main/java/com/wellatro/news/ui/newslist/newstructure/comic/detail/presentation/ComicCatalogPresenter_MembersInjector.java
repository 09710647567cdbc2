/*
 * Fills the comicReadingHistoryPresenter field of an existing ComicCatalogPresenter, either from a
 * stored provider through injectMembers or from a value passed to the static
 * injectComicReadingHistoryPresenter, which the factory also calls.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComicCatalogPresenter_MembersInjector
    implements MembersInjector<ComicCatalogPresenter> {
  private final Provider<ComicReadingHistoryPresenter> comicReadingHistoryPresenterProvider;

  public ComicCatalogPresenter_MembersInjector(
      Provider<ComicReadingHistoryPresenter> comicReadingHistoryPresenterProvider) {
    this.comicReadingHistoryPresenterProvider = comicReadingHistoryPresenterProvider;
  }

  public static MembersInjector<ComicCatalogPresenter> create(
      Provider<ComicReadingHistoryPresenter> comicReadingHistoryPresenterProvider) {
    return new ComicCatalogPresenter_MembersInjector(comicReadingHistoryPresenterProvider);
  }

  @Override
  public void injectMembers(ComicCatalogPresenter instance) {
    injectComicReadingHistoryPresenter(instance, comicReadingHistoryPresenterProvider.get());
  }

  public static void injectComicReadingHistoryPresenter(
      ComicCatalogPresenter instance,
      ComicReadingHistoryPresenter comicReadingHistoryPresenter) {
    // This is a direct field write from the same package, so the target field cannot be private; a
    // second call simply replaces the previous presenter.
    instance.comicReadingHistoryPresenter = comicReadingHistoryPresenter;
  }
}
