/*
 * Creates ComicCatalogRefreshListView objects for Dagger: provideInstance builds the view with the
 * provided Context and then calls setRefreshAdapter with a provided ComicCatalogAdapter, matching
 * the view's @Inject constructor and @Inject method.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComicCatalogRefreshListView_Factory implements Factory<ComicCatalogRefreshListView> {
  private final Provider<Context> contextProvider;

  private final Provider<ComicCatalogAdapter> adapterProvider;

  public ComicCatalogRefreshListView_Factory(
      Provider<Context> contextProvider, Provider<ComicCatalogAdapter> adapterProvider) {
    this.contextProvider = contextProvider;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public ComicCatalogRefreshListView get() {
    return provideInstance(contextProvider, adapterProvider);
  }

  public static ComicCatalogRefreshListView provideInstance(
      Provider<Context> contextProvider, Provider<ComicCatalogAdapter> adapterProvider) {
    ComicCatalogRefreshListView instance =
        new ComicCatalogRefreshListView(contextProvider.get());
    // The adapter is attached only after the constructor has installed the layout manager and item
    // decoration.
    ComicCatalogRefreshListView_MembersInjector.injectSetRefreshAdapter(
        instance, adapterProvider.get());
    return instance;
  }

  public static ComicCatalogRefreshListView_Factory create(
      Provider<Context> contextProvider, Provider<ComicCatalogAdapter> adapterProvider) {
    return new ComicCatalogRefreshListView_Factory(contextProvider, adapterProvider);
  }

  /**
   * Constructs the view only; no adapter is set, so the caller must call setRefreshAdapter or use
   * ComicCatalogRefreshListView_MembersInjector.
   */
  public static ComicCatalogRefreshListView newComicCatalogRefreshListView(Context context) {
    return new ComicCatalogRefreshListView(context);
  }
}
