/*
 * Creates ComicCommentAdapter objects for Dagger: provideInstance builds the adapter with the
 * provided Context, then writes the presenter field through ComicCommentAdapter_MembersInjector.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComicCommentAdapter_Factory implements Factory<ComicCommentAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<ComicCommentPresenter> presenterProvider;

  public ComicCommentAdapter_Factory(
      Provider<Context> contextProvider, Provider<ComicCommentPresenter> presenterProvider) {
    this.contextProvider = contextProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public ComicCommentAdapter get() {
    return provideInstance(contextProvider, presenterProvider);
  }

  public static ComicCommentAdapter provideInstance(
      Provider<Context> contextProvider, Provider<ComicCommentPresenter> presenterProvider) {
    ComicCommentAdapter instance = new ComicCommentAdapter(contextProvider.get());
    // The presenter arrives only after construction, which is why the adapter's constructor works
    // from the context alone.
    ComicCommentAdapter_MembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static ComicCommentAdapter_Factory create(
      Provider<Context> contextProvider, Provider<ComicCommentPresenter> presenterProvider) {
    return new ComicCommentAdapter_Factory(contextProvider, presenterProvider);
  }

  /**
   * Returns an adapter whose presenter field is not injected; holder creation and the comment
   * actions read that field, so the caller must inject it before use.
   */
  public static ComicCommentAdapter newComicCommentAdapter(Context context) {
    return new ComicCommentAdapter(context);
  }
}
