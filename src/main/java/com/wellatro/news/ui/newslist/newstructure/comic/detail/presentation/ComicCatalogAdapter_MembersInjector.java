/*
 * Performs setter injection on an existing ComicCatalogAdapter by fetching a
 * ComicReadingHistoryPresenter from its provider and passing it to setPresenter.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComicCatalogAdapter_MembersInjector implements MembersInjector<ComicCatalogAdapter> {
  private final Provider<ComicReadingHistoryPresenter> presenterProvider;

  public ComicCatalogAdapter_MembersInjector(
      Provider<ComicReadingHistoryPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ComicCatalogAdapter> create(
      Provider<ComicReadingHistoryPresenter> presenterProvider) {
    return new ComicCatalogAdapter_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ComicCatalogAdapter instance) {
    injectSetPresenter(instance, presenterProvider.get());
  }

  /**
   * This static entry is shared with ComicCatalogAdapter_Factory, so both the factory path and
   * injectMembers reach setPresenter the same way.
   */
  public static void injectSetPresenter(ComicCatalogAdapter instance,
      ComicReadingHistoryPresenter presenter) {
    instance.setPresenter(presenter);
  }
}
