/*
 * Builds ComicCommentPresenter instances for Dagger. get() takes the constructor arguments
 * (refresh presenter and album) from their providers, constructs the presenter, and then fills its
 * two injected fields through ComicCommentPresenter_MembersInjector. Each get() creates a new
 * presenter, and each new presenter registers with the EventBus in its constructor.
 * newComicCommentPresenter constructs without field injection.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation;

import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.MyCommentLoadMoreUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComicCommentPresenter_Factory implements Factory<ComicCommentPresenter> {
  /**
   * Every provider here is queried once per get() call.
   */
  private final Provider<ComicCommentRefreshPresenter> refreshPresenterProvider;

  private final Provider<ComicAlbum> albumProvider;

  private final Provider<MyCommentLoadMoreUseCase> myCommentLoadMoreUseCaseProvider;

  private final Provider<ComicReadingHistoryPresenter> comicReadingHistoryPresenterProvider;

  public ComicCommentPresenter_Factory(
      Provider<ComicCommentRefreshPresenter> refreshPresenterProvider,
      Provider<ComicAlbum> albumProvider,
      Provider<MyCommentLoadMoreUseCase> myCommentLoadMoreUseCaseProvider,
      Provider<ComicReadingHistoryPresenter> comicReadingHistoryPresenterProvider) {
    this.refreshPresenterProvider = refreshPresenterProvider;
    this.albumProvider = albumProvider;
    this.myCommentLoadMoreUseCaseProvider = myCommentLoadMoreUseCaseProvider;
    this.comicReadingHistoryPresenterProvider = comicReadingHistoryPresenterProvider;
  }

  @Override
  public ComicCommentPresenter get() {
    // Delegates to the static provideInstance, so get() and direct callers build presenters the
    // same way.
    return provideInstance(
        refreshPresenterProvider,
        albumProvider,
        myCommentLoadMoreUseCaseProvider,
        comicReadingHistoryPresenterProvider);
  }

  public static ComicCommentPresenter provideInstance(
      Provider<ComicCommentRefreshPresenter> refreshPresenterProvider,
      Provider<ComicAlbum> albumProvider,
      Provider<MyCommentLoadMoreUseCase> myCommentLoadMoreUseCaseProvider,
      Provider<ComicReadingHistoryPresenter> comicReadingHistoryPresenterProvider) {
    // The constructor runs first, so it must not use myCommentLoadMoreUseCase or
    // comicReadingHistoryPresenter; they are assigned only afterwards.
    ComicCommentPresenter instance =
        new ComicCommentPresenter(refreshPresenterProvider.get(), albumProvider.get());
    // Both fields are set before the instance is returned, so setAdapter and destroy find them
    // non-null.
    ComicCommentPresenter_MembersInjector.injectMyCommentLoadMoreUseCase(
        instance, myCommentLoadMoreUseCaseProvider.get());
    ComicCommentPresenter_MembersInjector.injectComicReadingHistoryPresenter(
        instance, comicReadingHistoryPresenterProvider.get());
    return instance;
  }

  public static ComicCommentPresenter_Factory create(
      Provider<ComicCommentRefreshPresenter> refreshPresenterProvider,
      Provider<ComicAlbum> albumProvider,
      Provider<MyCommentLoadMoreUseCase> myCommentLoadMoreUseCaseProvider,
      Provider<ComicReadingHistoryPresenter> comicReadingHistoryPresenterProvider) {
    // Only stores the providers; no presenter is built until get() is called.
    return new ComicCommentPresenter_Factory(
        refreshPresenterProvider,
        albumProvider,
        myCommentLoadMoreUseCaseProvider,
        comicReadingHistoryPresenterProvider);
  }

  /**
   * The returned presenter's injected fields stay null. The caller must inject them before
   * setAdapter, fetchMoreMyComments or destroy, which use them.
   */
  public static ComicCommentPresenter newComicCommentPresenter(
      ComicCommentRefreshPresenter refreshPresenter, ComicAlbum album) {
    return new ComicCommentPresenter(refreshPresenter, album);
  }
}
