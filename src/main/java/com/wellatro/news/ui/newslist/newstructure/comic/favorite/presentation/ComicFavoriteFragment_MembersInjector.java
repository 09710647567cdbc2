/*
 * Field-injects the presenter, list view and adapter into ComicFavoriteFragment. injectMembers
 * resolves each provider once per call and assigns the fragment's package-private fields directly.
 * The static inject methods assign instances that were already resolved, without any provider.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.favorite.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComicFavoriteFragment_MembersInjector implements MembersInjector<ComicFavoriteFragment> {
  private final Provider<ComicFavoritePresenter> presenterProvider;

  private final Provider<ComicFavoriteRefreshListView> listViewProvider;

  private final Provider<ComicFavoriteAdapter> adapterProvider;

  public ComicFavoriteFragment_MembersInjector(
      Provider<ComicFavoritePresenter> presenterProvider,
      Provider<ComicFavoriteRefreshListView> listViewProvider,
      Provider<ComicFavoriteAdapter> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.listViewProvider = listViewProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<ComicFavoriteFragment> create(
      Provider<ComicFavoritePresenter> presenterProvider,
      Provider<ComicFavoriteRefreshListView> listViewProvider,
      Provider<ComicFavoriteAdapter> adapterProvider) {
    return new ComicFavoriteFragment_MembersInjector(presenterProvider, listViewProvider, adapterProvider);
  }

  @Override
  public void injectMembers(ComicFavoriteFragment instance) {
    // The order is presenter, then list view, then adapter. Whether a call yields new or shared
    // instances depends on how each provider is scoped.
    injectPresenter(instance, presenterProvider.get());
    injectListView(instance, listViewProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectPresenter(ComicFavoriteFragment instance,
      ComicFavoritePresenter presenter) {
    // This is a direct field write, so presenter, listView and adapter must stay non-private in
    // the fragment.
    instance.presenter = presenter;
  }

  public static void injectListView(ComicFavoriteFragment instance,
      ComicFavoriteRefreshListView listView) {
    instance.listView = listView;
  }

  public static void injectAdapter(ComicFavoriteFragment instance,
      ComicFavoriteAdapter adapter) {
    instance.adapter = adapter;
  }
}
