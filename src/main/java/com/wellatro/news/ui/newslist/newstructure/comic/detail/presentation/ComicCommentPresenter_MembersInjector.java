/*
 * Assigns ComicCommentPresenter's two field dependencies, MyCommentLoadMoreUseCase and
 * ComicReadingHistoryPresenter. injectMembers takes one of each from its provider and writes it
 * through the static inject methods, which ComicCommentPresenter_Factory also calls directly right
 * after construction. setAdapter, fetchMoreMyComments and destroy read these fields, so injection
 * must come before those calls.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation;

import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.MyCommentLoadMoreUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComicCommentPresenter_MembersInjector
    implements MembersInjector<ComicCommentPresenter> {
  private final Provider<MyCommentLoadMoreUseCase> myCommentLoadMoreUseCaseProvider;

  private final Provider<ComicReadingHistoryPresenter> comicReadingHistoryPresenterProvider;

  public ComicCommentPresenter_MembersInjector(
      Provider<MyCommentLoadMoreUseCase> myCommentLoadMoreUseCaseProvider,
      Provider<ComicReadingHistoryPresenter> comicReadingHistoryPresenterProvider) {
    this.myCommentLoadMoreUseCaseProvider = myCommentLoadMoreUseCaseProvider;
    this.comicReadingHistoryPresenterProvider = comicReadingHistoryPresenterProvider;
  }

  public static MembersInjector<ComicCommentPresenter> create(
      Provider<MyCommentLoadMoreUseCase> myCommentLoadMoreUseCaseProvider,
      Provider<ComicReadingHistoryPresenter> comicReadingHistoryPresenterProvider) {
    return new ComicCommentPresenter_MembersInjector(
        myCommentLoadMoreUseCaseProvider, comicReadingHistoryPresenterProvider);
  }

  @Override
  public void injectMembers(ComicCommentPresenter instance) {
    // Each provider is queried on every call, so a second injection replaces both earlier values.
    injectMyCommentLoadMoreUseCase(instance, myCommentLoadMoreUseCaseProvider.get());
    injectComicReadingHistoryPresenter(instance, comicReadingHistoryPresenterProvider.get());
  }

  public static void injectMyCommentLoadMoreUseCase(
      ComicCommentPresenter instance, MyCommentLoadMoreUseCase myCommentLoadMoreUseCase) {
    // A direct field write, so the presenter's field cannot be private.
    instance.myCommentLoadMoreUseCase = myCommentLoadMoreUseCase;
  }

  public static void injectComicReadingHistoryPresenter(
      ComicCommentPresenter instance,
      ComicReadingHistoryPresenter comicReadingHistoryPresenter) {
    // setAdapter passes this value on to the adapter, so it must be set before that call.
    instance.comicReadingHistoryPresenter = comicReadingHistoryPresenter;
  }
}
