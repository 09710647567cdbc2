/*
 * Sets the two use-case fields of ComicReadingHistoryPagePresenter after the presenter already
 * exists. create wraps two providers in an injector. injectMembers takes one instance from each
 * provider and hands it to a static inject method, which writes straight into the presenter's
 * field. Those fields must therefore be visible from this package.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.presentation;

import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.ComicReadingGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.DeleteAlbumHistoryUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComicReadingHistoryPagePresenter_MembersInjector implements MembersInjector<ComicReadingHistoryPagePresenter> {
  private final Provider<DeleteAlbumHistoryUseCase> deleteAlbumHistoryUseCaseProvider;

  private final Provider<ComicReadingGetListUseCase> comicReadingGetListUseCaseProvider;

  public ComicReadingHistoryPagePresenter_MembersInjector(
      Provider<DeleteAlbumHistoryUseCase> deleteAlbumHistoryUseCaseProvider,
      Provider<ComicReadingGetListUseCase> comicReadingGetListUseCaseProvider) {
    this.deleteAlbumHistoryUseCaseProvider = deleteAlbumHistoryUseCaseProvider;
    this.comicReadingGetListUseCaseProvider = comicReadingGetListUseCaseProvider;
  }

  public static MembersInjector<ComicReadingHistoryPagePresenter> create(
      Provider<DeleteAlbumHistoryUseCase> deleteAlbumHistoryUseCaseProvider, 
      Provider<ComicReadingGetListUseCase> comicReadingGetListUseCaseProvider) {
    return new ComicReadingHistoryPagePresenter_MembersInjector(deleteAlbumHistoryUseCaseProvider, comicReadingGetListUseCaseProvider);
  }

  @Override
  public void injectMembers(ComicReadingHistoryPagePresenter instance) {
    // The delete use case is fetched and assigned before the get-list use case. Whether each get
    // returns a new or a shared instance depends on how the provider is bound.
    injectDeleteAlbumHistoryUseCase(instance, deleteAlbumHistoryUseCaseProvider.get());
    injectComicReadingGetListUseCase(instance, comicReadingGetListUseCaseProvider.get());
  }

  /**
   * This is static so a factory or component can assign the field directly without building an
   * injector. The argument is stored as given, including null.
   */
  public static void injectDeleteAlbumHistoryUseCase(ComicReadingHistoryPagePresenter instance, DeleteAlbumHistoryUseCase deleteAlbumHistoryUseCase) {
    instance.deleteAlbumHistoryUseCase = deleteAlbumHistoryUseCase;
  }

  /**
   * Same direct field write as above, for the get-list use case.
   */
  public static void injectComicReadingGetListUseCase(ComicReadingHistoryPagePresenter instance, ComicReadingGetListUseCase comicReadingGetListUseCase) {
    instance.comicReadingGetListUseCase = comicReadingGetListUseCase;
  }
}
