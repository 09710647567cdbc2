/*
 * Dagger members injector for ComicFavoriteRefreshListView that passes an adapter from its
 * provider to the setRefreshAdapter method.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.favorite.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComicFavoriteRefreshListView_MembersInjector implements MembersInjector<ComicFavoriteRefreshListView> {
  private final Provider<ComicFavoriteAdapter> adapterProvider;

  public ComicFavoriteRefreshListView_MembersInjector(Provider<ComicFavoriteAdapter> adapterProvider) {  
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<ComicFavoriteRefreshListView> create(Provider<ComicFavoriteAdapter> adapterProvider) {  
      return new ComicFavoriteRefreshListView_MembersInjector(adapterProvider);
  }

  @Override
  public void injectMembers(ComicFavoriteRefreshListView instance) {  
    // Asks the provider for an adapter on each call and attaches it, replacing any adapter already
    // set.
    injectSetRefreshAdapter(instance, adapterProvider.get());
  }

  public static void injectSetRefreshAdapter(ComicFavoriteRefreshListView instance, ComicFavoriteAdapter adapter) {  
    instance.setRefreshAdapter(adapter);
  }
}
