/*
 * Fills the adapter's field-injected page presenter. It does this either from a stored provider
 * through injectMembers, or directly through the static injectPagePresenter, which the adapter
 * factory calls after construction.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComicReadingHistoryAdapter_MembersInjector implements MembersInjector<ComicReadingHistoryAdapter> {
  private final Provider<ComicReadingHistoryPagePresenter> pagePresenterProvider;

  public ComicReadingHistoryAdapter_MembersInjector(
      Provider<ComicReadingHistoryPagePresenter> pagePresenterProvider) {
    this.pagePresenterProvider = pagePresenterProvider;
  }

  public static MembersInjector<ComicReadingHistoryAdapter> create(
      Provider<ComicReadingHistoryPagePresenter> pagePresenterProvider) {
    return new ComicReadingHistoryAdapter_MembersInjector(pagePresenterProvider);
  }

  @Override
  public void injectMembers(ComicReadingHistoryAdapter instance) {
    injectPagePresenter(instance, pagePresenterProvider.get());
  }

  public static void injectPagePresenter(ComicReadingHistoryAdapter instance,
      ComicReadingHistoryPagePresenter pagePresenter) {
    // Writes the package-private field directly, so this class has to stay in the adapter's
    // package.
    instance.pagePresenter = pagePresenter;
  }
}
