/*
 * Performs method injection for ComicCatalogRefreshListView: injectMembers takes an adapter from
 * its provider and hands it to setRefreshAdapter, which attaches it to the list.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComicCatalogRefreshListView_MembersInjector
    implements MembersInjector<ComicCatalogRefreshListView> {
  private final Provider<ComicCatalogAdapter> adapterProvider;

  public ComicCatalogRefreshListView_MembersInjector(
      Provider<ComicCatalogAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<ComicCatalogRefreshListView> create(
      Provider<ComicCatalogAdapter> adapterProvider) {
    return new ComicCatalogRefreshListView_MembersInjector(adapterProvider);
  }

  @Override
  public void injectMembers(ComicCatalogRefreshListView instance) {
    injectSetRefreshAdapter(instance, adapterProvider.get());
  }

  public static void injectSetRefreshAdapter(
      ComicCatalogRefreshListView instance, ComicCatalogAdapter adapter) {
    // Goes through the view's method rather than a field, so each call replaces the list's current
    // adapter via setAdapter.
    instance.setRefreshAdapter(adapter);
  }
}
