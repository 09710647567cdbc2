/*
 * Assigns the fragment's three @Inject fields, taking each value from its own provider at
 * injection time, in the order presenter, list view, adapter.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComicCatalogFragment_MembersInjector implements MembersInjector<ComicCatalogFragment> {
  private final Provider<ComicCatalogPresenter> presenterProvider;

  private final Provider<ComicCatalogRefreshListView> listViewProvider;

  private final Provider<ComicCatalogAdapter> adapterProvider;

  public ComicCatalogFragment_MembersInjector(
      Provider<ComicCatalogPresenter> presenterProvider,
      Provider<ComicCatalogRefreshListView> listViewProvider,
      Provider<ComicCatalogAdapter> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.listViewProvider = listViewProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<ComicCatalogFragment> create(Provider<ComicCatalogPresenter> presenterProvider, Provider<ComicCatalogRefreshListView> listViewProvider, Provider<ComicCatalogAdapter> adapterProvider) {
    return new ComicCatalogFragment_MembersInjector(presenterProvider, listViewProvider, adapterProvider);
  }

  /**
   * Each call fetches values from the providers again, so whether the fragment shares an adapter
   * or presenter with another class depends on how those providers are scoped.
   */
  @Override
  public void injectMembers(ComicCatalogFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectListView(instance, listViewProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectPresenter(ComicCatalogFragment instance,
      ComicCatalogPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectListView(ComicCatalogFragment instance,
      ComicCatalogRefreshListView listView) {
    instance.listView = listView;
  }

  public static void injectAdapter(ComicCatalogFragment instance, ComicCatalogAdapter adapter) {
    instance.adapter = adapter;
  }
}
