/*
 * Dagger factory that assembles a ComicCommentRefreshListView in three steps. It builds the view
 * from the Context provider, then passes the decoration and then the adapter through the members
 * injector's static methods. get() and provideInstance follow this path, while
 * newComicCommentRefreshListView only runs the constructor.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComicCommentRefreshListView_Factory implements Factory<ComicCommentRefreshListView> {
  private final Provider<Context> contextProvider;

  private final Provider<ComicCommentItemDecoration> decorationProvider;

  private final Provider<ComicCommentAdapter> adapterProvider;

  public ComicCommentRefreshListView_Factory(
      Provider<Context> contextProvider,
      Provider<ComicCommentItemDecoration> decorationProvider,
      Provider<ComicCommentAdapter> adapterProvider) {
    this.contextProvider = contextProvider;
    this.decorationProvider = decorationProvider;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public ComicCommentRefreshListView get() {
    return provideInstance(contextProvider, decorationProvider, adapterProvider);
  }

  public static ComicCommentRefreshListView provideInstance(
      Provider<Context> contextProvider,
      Provider<ComicCommentItemDecoration> decorationProvider,
      Provider<ComicCommentAdapter> adapterProvider) {
    // The decoration goes in before the adapter, the same order injectMembers uses. Each get()
    // reads every provider again and constructs a new view.
    ComicCommentRefreshListView instance = new ComicCommentRefreshListView(contextProvider.get());
    ComicCommentRefreshListView_MembersInjector.injectGetDecoration(instance, decorationProvider.get());
    ComicCommentRefreshListView_MembersInjector.injectSetRefreshAdapter(instance, adapterProvider.get());
    return instance;
  }

  public static ComicCommentRefreshListView_Factory create(
      Provider<Context> contextProvider,
      Provider<ComicCommentItemDecoration> decorationProvider,
      Provider<ComicCommentAdapter> adapterProvider) {
    return new ComicCommentRefreshListView_Factory(contextProvider, decorationProvider, adapterProvider);
  }

  /**
   * The view returned here has its layout manager but no decoration and no adapter.
   */
  public static ComicCommentRefreshListView newComicCommentRefreshListView(Context context) {
    return new ComicCommentRefreshListView(context);
  }
}
