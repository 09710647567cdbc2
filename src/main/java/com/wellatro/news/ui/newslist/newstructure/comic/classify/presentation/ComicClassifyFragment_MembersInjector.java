/*
 * Fills the three injected fields of ComicClassifyFragment. injectMembers pulls the presenter,
 * list view and adapter from their providers and assigns each one by direct field access, which
 * needs those fields to be visible within the package. Each static inject* helper assigns a single
 * field and can be called on its own.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.classify.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComicClassifyFragment_MembersInjector implements MembersInjector<ComicClassifyFragment> {
  private final Provider<ComicClassifyPresenter> presenterProvider;

  private final Provider<ComicClassifyRefreshListView> listViewProvider;

  private final Provider<ComicClassifyAdapter> adapterProvider;

  public ComicClassifyFragment_MembersInjector(
      Provider<ComicClassifyPresenter> presenterProvider,
      Provider<ComicClassifyRefreshListView> listViewProvider,
      Provider<ComicClassifyAdapter> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.listViewProvider = listViewProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<ComicClassifyFragment> create(
      Provider<ComicClassifyPresenter> presenterProvider,
      Provider<ComicClassifyRefreshListView> listViewProvider,
      Provider<ComicClassifyAdapter> adapterProvider) {
    return new ComicClassifyFragment_MembersInjector(
        presenterProvider, listViewProvider, adapterProvider);
  }

  @Override
  public void injectMembers(ComicClassifyFragment instance) {
    // Each provider is asked separately. Whether this presenter is the same object the adapter
    // holds depends on how the providers are scoped.
    injectPresenter(instance, presenterProvider.get());
    injectListView(instance, listViewProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectPresenter(
      ComicClassifyFragment instance, ComicClassifyPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectListView(
      ComicClassifyFragment instance, ComicClassifyRefreshListView listView) {
    instance.listView = listView;
  }

  public static void injectAdapter(
      ComicClassifyFragment instance, ComicClassifyAdapter adapter) {
    instance.adapter = adapter;
  }
}
