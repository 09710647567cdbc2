/*
 * Builds ComicReadingHistoryPagePresenter in two steps. First the constructor takes the refresh
 * presenter and subscribes to its callbacks; then the delete and get-list use cases are written
 * into its fields through the members injector. Each get call builds a new presenter from fresh
 * values of all three providers. A single instance shared by the fragment and the adapter
 * therefore has to come from scoping outside this class.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.presentation;

import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.ComicReadingGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.DeleteAlbumHistoryUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComicReadingHistoryPagePresenter_Factory implements Factory<ComicReadingHistoryPagePresenter> {
  private final Provider<ComicReadingHistoryRefreshPresenter> refreshPresenterProvider;

  private final Provider<DeleteAlbumHistoryUseCase> deleteAlbumHistoryUseCaseProvider;

  private final Provider<ComicReadingGetListUseCase> comicReadingGetListUseCaseProvider;

  public ComicReadingHistoryPagePresenter_Factory(
      Provider<ComicReadingHistoryRefreshPresenter> refreshPresenterProvider,
      Provider<DeleteAlbumHistoryUseCase> deleteAlbumHistoryUseCaseProvider,
      Provider<ComicReadingGetListUseCase> comicReadingGetListUseCaseProvider) {
    this.refreshPresenterProvider = refreshPresenterProvider;
    this.deleteAlbumHistoryUseCaseProvider = deleteAlbumHistoryUseCaseProvider;
    this.comicReadingGetListUseCaseProvider = comicReadingGetListUseCaseProvider;
  }

  @Override
  public ComicReadingHistoryPagePresenter get() {
    return provideInstance(refreshPresenterProvider, deleteAlbumHistoryUseCaseProvider, comicReadingGetListUseCaseProvider);
  }

  public static ComicReadingHistoryPagePresenter provideInstance(
      Provider<ComicReadingHistoryRefreshPresenter> refreshPresenterProvider,
      Provider<DeleteAlbumHistoryUseCase> deleteAlbumHistoryUseCaseProvider,
      Provider<ComicReadingGetListUseCase> comicReadingGetListUseCaseProvider) {
    // The constructor needs only the refresh presenter. Until the next two lines run, both
    // use-case fields are null, so delete, selectAll and deselectAll cannot work yet.
    ComicReadingHistoryPagePresenter instance = new ComicReadingHistoryPagePresenter(refreshPresenterProvider.get());
    ComicReadingHistoryPagePresenter_MembersInjector.injectDeleteAlbumHistoryUseCase(instance, deleteAlbumHistoryUseCaseProvider.get());
    ComicReadingHistoryPagePresenter_MembersInjector.injectComicReadingGetListUseCase(instance, comicReadingGetListUseCaseProvider.get());
    return instance;
  }

  public static ComicReadingHistoryPagePresenter_Factory create(
      Provider<ComicReadingHistoryRefreshPresenter> refreshPresenterProvider,
      Provider<DeleteAlbumHistoryUseCase> deleteAlbumHistoryUseCaseProvider,
      Provider<ComicReadingGetListUseCase> comicReadingGetListUseCaseProvider) {
    return new ComicReadingHistoryPagePresenter_Factory(refreshPresenterProvider, deleteAlbumHistoryUseCaseProvider, comicReadingGetListUseCaseProvider);
  }

  /**
   * Builds a presenter with no use cases injected. The caller must set both fields before delete,
   * select-all or deselect-all are used. Loading through the refresh presenter does not depend on
   * them.
   */
  public static ComicReadingHistoryPagePresenter newComicReadingHistoryPagePresenter(
      ComicReadingHistoryRefreshPresenter refreshPresenter) {
    return new ComicReadingHistoryPagePresenter(refreshPresenter);
  }
}
