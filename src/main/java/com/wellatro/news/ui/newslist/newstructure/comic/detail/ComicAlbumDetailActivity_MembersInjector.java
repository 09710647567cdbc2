/*
 * Sets the presenter field of ComicAlbumDetailActivity from a Provider when that activity is
 * injected. The provider is stored at construction or through create, and each injectMembers call
 * asks it for a presenter and assigns that presenter directly to the package-visible pagePresenter
 * field through injectPagePresenter.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComicAlbumDetailActivity_MembersInjector implements MembersInjector<ComicAlbumDetailActivity> {
  private final Provider<ComicDetailPagePresenter> pagePresenterProvider;

  public ComicAlbumDetailActivity_MembersInjector(
      Provider<ComicDetailPagePresenter> pagePresenterProvider) {
    this.pagePresenterProvider = pagePresenterProvider;
  }

  public static MembersInjector<ComicAlbumDetailActivity> create(
      Provider<ComicDetailPagePresenter> pagePresenterProvider) {
    return new ComicAlbumDetailActivity_MembersInjector(pagePresenterProvider);
  }

  @Override
  public void injectMembers(ComicAlbumDetailActivity instance) {
    // A fresh get call is made on every injection, so what each call receives depends on the
    // provider's scope.
    injectPagePresenter(instance, pagePresenterProvider.get());
  }

  public static void injectPagePresenter(
      ComicAlbumDetailActivity instance, ComicDetailPagePresenter pagePresenter) {
    instance.pagePresenter = pagePresenter;
  }
}
