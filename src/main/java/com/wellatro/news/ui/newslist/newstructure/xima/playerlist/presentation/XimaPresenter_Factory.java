/*
 * Dagger factory for XimaPresenter: each get() builds a new presenter from the album info and
 * refresh presenter that its two providers return.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.playerlist.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class XimaPresenter_Factory implements Factory<XimaPresenter> {
  private final Provider<AlbumInitialInfo> albumInitialInfoProvider;

  private final Provider<XimaRefreshPresenter> refreshPresenterProvider;

  public XimaPresenter_Factory(
      Provider<AlbumInitialInfo> albumInitialInfoProvider,
      Provider<XimaRefreshPresenter> refreshPresenterProvider) {
    this.albumInitialInfoProvider = albumInitialInfoProvider;
    this.refreshPresenterProvider = refreshPresenterProvider;
  }

  @Override
  public XimaPresenter get() {
    return provideInstance(albumInitialInfoProvider, refreshPresenterProvider);
  }

  public static XimaPresenter provideInstance(
      Provider<AlbumInitialInfo> albumInitialInfoProvider,
      Provider<XimaRefreshPresenter> refreshPresenterProvider) {
    // The album info comes first and the refresh presenter second, matching the @Inject
    // constructor; both are fetched at call time.
    return new XimaPresenter(albumInitialInfoProvider.get(), refreshPresenterProvider.get());
  }

  public static XimaPresenter_Factory create(
      Provider<AlbumInitialInfo> albumInitialInfoProvider,
      Provider<XimaRefreshPresenter> refreshPresenterProvider) {
    return new XimaPresenter_Factory(albumInitialInfoProvider, refreshPresenterProvider);
  }

  public static XimaPresenter newXimaPresenter(
      AlbumInitialInfo albumInitialInfo, XimaRefreshPresenter refreshPresenter) {
    // Direct construction from ready arguments, with no providers involved.
    return new XimaPresenter(albumInitialInfo, refreshPresenter);
  }
}
