/*
 * Dagger members injector that hands a ComicClassifyAdapter to an already constructed
 * ComicClassifyRefreshListView through its setRefreshAdapter method. The factory calls the static
 * helper directly, while injectMembers serves callers that hold only a MembersInjector.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.classify.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComicClassifyRefreshListView_MembersInjector implements MembersInjector<ComicClassifyRefreshListView> {
  private final Provider<ComicClassifyAdapter> adapterProvider;

  public ComicClassifyRefreshListView_MembersInjector(
      Provider<ComicClassifyAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<ComicClassifyRefreshListView> create(
      Provider<ComicClassifyAdapter> adapterProvider) {
    return new ComicClassifyRefreshListView_MembersInjector(adapterProvider);
  }

  @Override
  public void injectMembers(ComicClassifyRefreshListView instance) {
    // Resolves the provider on every call, so each injection gets whatever adapter instance the
    // provider supplies at that moment.
    injectSetRefreshAdapter(instance, adapterProvider.get());
  }

  public static void injectSetRefreshAdapter(ComicClassifyRefreshListView instance,
      ComicClassifyAdapter adapter) {
    instance.setRefreshAdapter(adapter);
  }
}
