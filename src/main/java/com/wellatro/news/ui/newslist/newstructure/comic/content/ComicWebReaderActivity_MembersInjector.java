/*
 * Fills the activity's injected presenter field: injectMembers asks the provider for a presenter
 * on each call and passes it to the static setter, which writes the field directly.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.content;

import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicReadingHistoryPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComicWebReaderActivity_MembersInjector implements MembersInjector<ComicWebReaderActivity> {
  private final Provider<ComicReadingHistoryPresenter> comicReadingHistoryPresenterProvider;

  public ComicWebReaderActivity_MembersInjector(
      Provider<ComicReadingHistoryPresenter> comicReadingHistoryPresenterProvider) {
    this.comicReadingHistoryPresenterProvider = comicReadingHistoryPresenterProvider;
  }

  public static MembersInjector<ComicWebReaderActivity> create(
      Provider<ComicReadingHistoryPresenter> comicReadingHistoryPresenterProvider) {
    return new ComicWebReaderActivity_MembersInjector(comicReadingHistoryPresenterProvider);
  }

  @Override
  public void injectMembers(ComicWebReaderActivity instance) {
    injectComicReadingHistoryPresenter(instance, comicReadingHistoryPresenterProvider.get());
  }

  public static void injectComicReadingHistoryPresenter(ComicWebReaderActivity instance,
      ComicReadingHistoryPresenter comicReadingHistoryPresenter) {
    // A plain field write, so comicReadingHistoryPresenter must stay non-private in
    // ComicWebReaderActivity, which shares this package; making it private would stop this from
    // compiling.
    instance.comicReadingHistoryPresenter = comicReadingHistoryPresenter;
  }
}
