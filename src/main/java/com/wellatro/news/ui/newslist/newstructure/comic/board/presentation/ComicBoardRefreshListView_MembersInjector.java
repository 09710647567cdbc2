/*
 * Carries out the method injection of ComicBoardRefreshListView. injectMembers takes an adapter
 * from the provider and hands it to the view's setRefreshAdapter. The static
 * injectSetRefreshAdapter does the same with an adapter already in hand, and the list view factory
 * calls it.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.board.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComicBoardRefreshListView_MembersInjector
    implements MembersInjector<ComicBoardRefreshListView> {
  private final Provider<ComicBoardAdapter> adapterProvider;

  public ComicBoardRefreshListView_MembersInjector(Provider<ComicBoardAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<ComicBoardRefreshListView> create(
      Provider<ComicBoardAdapter> adapterProvider) {
    return new ComicBoardRefreshListView_MembersInjector(adapterProvider);
  }

  @Override
  public void injectMembers(ComicBoardRefreshListView instance) {
    injectSetRefreshAdapter(instance, adapterProvider.get());
  }

  public static void injectSetRefreshAdapter(
      ComicBoardRefreshListView instance, ComicBoardAdapter adapter) {
    // Calls the setter rather than writing a field, so setAdapter runs as part of injection.
    instance.setRefreshAdapter(adapter);
  }
}
