/*
 * Creates ComicCatalogPresenter objects for Dagger. get() and provideInstance() take one value
 * from each of the four providers, pass the refresh presenter, album and refresh data to the
 * constructor, and then set the reading-history presenter through
 * ComicCatalogPresenter_MembersInjector. create() only stores the providers; nothing is fetched
 * until get() runs, and each get() asks every provider again.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation;

import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComicCatalogPresenter_Factory implements Factory<ComicCatalogPresenter> {
  private final Provider<ComicCatalogRefreshPresenter> refreshPresenterProvider;

  private final Provider<ComicAlbum> albumProvider;

  private final Provider<RefreshData> refreshDataProvider;

  private final Provider<ComicReadingHistoryPresenter> comicReadingHistoryPresenterProvider;

  public ComicCatalogPresenter_Factory(
      Provider<ComicCatalogRefreshPresenter> refreshPresenterProvider,
      Provider<ComicAlbum> albumProvider,
      Provider<RefreshData> refreshDataProvider,
      Provider<ComicReadingHistoryPresenter> comicReadingHistoryPresenterProvider) {
    this.refreshPresenterProvider = refreshPresenterProvider;
    this.albumProvider = albumProvider;
    this.refreshDataProvider = refreshDataProvider;
    this.comicReadingHistoryPresenterProvider = comicReadingHistoryPresenterProvider;
  }

  @Override
  public ComicCatalogPresenter get() {
    return provideInstance(
        refreshPresenterProvider,
        albumProvider,
        refreshDataProvider,
        comicReadingHistoryPresenterProvider);
  }

  public static ComicCatalogPresenter provideInstance(
      Provider<ComicCatalogRefreshPresenter> refreshPresenterProvider,
      Provider<ComicAlbum> albumProvider,
      Provider<RefreshData> refreshDataProvider,
      Provider<ComicReadingHistoryPresenter> comicReadingHistoryPresenterProvider) {
    // Construction must come first because the reading-history presenter is a field written after
    // the constructor returns, so code inside the ComicCatalogPresenter constructor cannot use it.
    ComicCatalogPresenter instance =
        new ComicCatalogPresenter(
            refreshPresenterProvider.get(), albumProvider.get(), refreshDataProvider.get());
    ComicCatalogPresenter_MembersInjector.injectComicReadingHistoryPresenter(
        instance, comicReadingHistoryPresenterProvider.get());
    return instance;
  }

  public static ComicCatalogPresenter_Factory create(
      Provider<ComicCatalogRefreshPresenter> refreshPresenterProvider,
      Provider<ComicAlbum> albumProvider,
      Provider<RefreshData> refreshDataProvider,
      Provider<ComicReadingHistoryPresenter> comicReadingHistoryPresenterProvider) {
    return new ComicCatalogPresenter_Factory(
        refreshPresenterProvider,
        albumProvider,
        refreshDataProvider,
        comicReadingHistoryPresenterProvider);
  }

  /**
   * Builds from the three constructor arguments only; comicReadingHistoryPresenter is not injected
   * here, so a caller on this path has to call ComicCatalogPresenter_MembersInjector itself.
   */
  public static ComicCatalogPresenter newComicCatalogPresenter(
      ComicCatalogRefreshPresenter refreshPresenter,
      ComicAlbum album,
      RefreshData refreshData) {
    return new ComicCatalogPresenter(refreshPresenter, album, refreshData);
  }
}
