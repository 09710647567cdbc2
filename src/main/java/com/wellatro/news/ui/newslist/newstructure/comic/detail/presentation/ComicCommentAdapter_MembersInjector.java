/*
 * Assigns a ComicCommentPresenter to a ComicCommentAdapter's presenter field for Dagger member
 * injection. injectMembers takes one presenter from the provider on each call and passes it to the
 * static injectPresenter, which callers can also use directly with a presenter they already hold.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComicCommentAdapter_MembersInjector implements MembersInjector<ComicCommentAdapter> {
  private final Provider<ComicCommentPresenter> presenterProvider;

  public ComicCommentAdapter_MembersInjector(Provider<ComicCommentPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ComicCommentAdapter> create(
      Provider<ComicCommentPresenter> presenterProvider) {
    return new ComicCommentAdapter_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ComicCommentAdapter instance) {
    // The provider is asked again on every call, so injecting the same adapter twice replaces its
    // presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ComicCommentAdapter instance,
      ComicCommentPresenter presenter) {
    // This is a plain field write, so the adapter's presenter field cannot be private.
    instance.presenter = presenter;
  }
}
