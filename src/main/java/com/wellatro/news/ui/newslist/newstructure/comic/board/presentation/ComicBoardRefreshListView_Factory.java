/*
 * Creates ComicBoardRefreshListView instances in two steps. provideInstance builds the view from
 * the context provider. It then gives the view an adapter from the adapter provider through the
 * members injector's static helper, so the adapter is attached before the view is returned.
 * newComicBoardRefreshListView only runs the constructor, and this class sets no adapter on that
 * view.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.board.presentation;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComicBoardRefreshListView_Factory
    implements Factory<ComicBoardRefreshListView> {
  private final Provider<Context> contextProvider;

  private final Provider<ComicBoardAdapter> adapterProvider;

  public ComicBoardRefreshListView_Factory(
      Provider<Context> contextProvider, Provider<ComicBoardAdapter> adapterProvider) {
    this.contextProvider = contextProvider;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public ComicBoardRefreshListView get() {
    return provideInstance(contextProvider, adapterProvider);
  }

  public static ComicBoardRefreshListView provideInstance(
      Provider<Context> contextProvider, Provider<ComicBoardAdapter> adapterProvider) {
    ComicBoardRefreshListView instance = new ComicBoardRefreshListView(contextProvider.get());
    // Runs after construction, since setting the adapter calls setAdapter on the finished view.
    ComicBoardRefreshListView_MembersInjector.injectSetRefreshAdapter(
        instance, adapterProvider.get());
    return instance;
  }

  public static ComicBoardRefreshListView_Factory create(
      Provider<Context> contextProvider, Provider<ComicBoardAdapter> adapterProvider) {
    return new ComicBoardRefreshListView_Factory(contextProvider, adapterProvider);
  }

  public static ComicBoardRefreshListView newComicBoardRefreshListView(Context context) {
    return new ComicBoardRefreshListView(context);
  }
}
