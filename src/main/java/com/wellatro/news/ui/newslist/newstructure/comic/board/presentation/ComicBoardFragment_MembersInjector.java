/*
 * Fills the three injected fields of ComicBoardFragment from providers. injectMembers fetches the
 * presenter, the list view and the adapter in that order. Each value goes through a static helper
 * that writes the package-visible field directly, so these fields cannot be private. The static
 * helpers can also be called alone to set a single field.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.board.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComicBoardFragment_MembersInjector implements MembersInjector<ComicBoardFragment> {
  private final Provider<ComicBoardPresenter> presenterProvider;

  private final Provider<ComicBoardRefreshListView> listViewProvider;

  private final Provider<ComicBoardAdapter> adapterProvider;

  public ComicBoardFragment_MembersInjector(
      Provider<ComicBoardPresenter> presenterProvider,
      Provider<ComicBoardRefreshListView> listViewProvider,
      Provider<ComicBoardAdapter> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.listViewProvider = listViewProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<ComicBoardFragment> create(
      Provider<ComicBoardPresenter> presenterProvider,
      Provider<ComicBoardRefreshListView> listViewProvider,
      Provider<ComicBoardAdapter> adapterProvider) {
    return new ComicBoardFragment_MembersInjector(
        presenterProvider, listViewProvider, adapterProvider);
  }

  @Override
  public void injectMembers(ComicBoardFragment instance) {
    // The list view provider also obtains an adapter for itself, so the fragment and the list view
    // hold the same adapter only when that provider returns one shared instance.
    injectPresenter(instance, presenterProvider.get());
    injectListView(instance, listViewProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectPresenter(
      ComicBoardFragment instance, ComicBoardPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectListView(
      ComicBoardFragment instance, ComicBoardRefreshListView listView) {
    instance.listView = listView;
  }

  public static void injectAdapter(ComicBoardFragment instance, ComicBoardAdapter adapter) {
    instance.adapter = adapter;
  }
}
