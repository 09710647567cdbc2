/*
 * Dagger factory that builds a ComicClassifyRefreshListView by constructing it from a Context and
 * then injecting its adapter. The two providers are kept as fields, and every get() call resolves
 * both of them again.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.classify.presentation;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComicClassifyRefreshListView_Factory implements Factory<ComicClassifyRefreshListView> {
  private final Provider<Context> contextProvider;

  private final Provider<ComicClassifyAdapter> adapterProvider;

  public ComicClassifyRefreshListView_Factory(
      Provider<Context> contextProvider, Provider<ComicClassifyAdapter> adapterProvider) {
    this.contextProvider = contextProvider;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public ComicClassifyRefreshListView get() {
    // Each call creates a new view; the scope annotation on the view class is not applied here.
    return provideInstance(contextProvider, adapterProvider);
  }

  public static ComicClassifyRefreshListView provideInstance(
      Provider<Context> contextProvider, Provider<ComicClassifyAdapter> adapterProvider) {
    ComicClassifyRefreshListView instance = new ComicClassifyRefreshListView(contextProvider.get());
    // The adapter is injected only after the constructor returns, so the view's own setup always
    // runs first.
    ComicClassifyRefreshListView_MembersInjector.injectSetRefreshAdapter(instance, adapterProvider.get());
    return instance;
  }

  public static ComicClassifyRefreshListView_Factory create(
      Provider<Context> contextProvider, Provider<ComicClassifyAdapter> adapterProvider) {
    return new ComicClassifyRefreshListView_Factory(contextProvider, adapterProvider);
  }

  /**
   * Only runs the constructor; the view it returns has no adapter until setRefreshAdapter is
   * called.
   */
  public static ComicClassifyRefreshListView newComicClassifyRefreshListView(Context context) {
    return new ComicClassifyRefreshListView(context);
  }
}
