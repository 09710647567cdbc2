/*
 * Fills ComicCommentFragment's presenter, listView and adapter fields for Dagger member injection.
 * injectMembers takes one object from each provider and assigns it through the matching static
 * method, in the order presenter, list view, adapter. The static methods can also be called alone
 * with objects already in hand. The fragment's create* hooks read all three fields, so a field
 * left uninjected causes a NullPointerException there.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComicCommentFragment_MembersInjector
    implements MembersInjector<ComicCommentFragment> {
  private final Provider<ComicCommentPresenter> presenterProvider;

  private final Provider<ComicCommentRefreshListView> listViewProvider;

  private final Provider<ComicCommentAdapter> adapterProvider;

  public ComicCommentFragment_MembersInjector(
      Provider<ComicCommentPresenter> presenterProvider,
      Provider<ComicCommentRefreshListView> listViewProvider,
      Provider<ComicCommentAdapter> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.listViewProvider = listViewProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<ComicCommentFragment> create(
      Provider<ComicCommentPresenter> presenterProvider,
      Provider<ComicCommentRefreshListView> listViewProvider,
      Provider<ComicCommentAdapter> adapterProvider) {
    return new ComicCommentFragment_MembersInjector(
        presenterProvider, listViewProvider, adapterProvider);
  }

  @Override
  public void injectMembers(ComicCommentFragment instance) {
    // Every provider is queried on each call, so injecting the same fragment twice replaces all
    // three fields.
    injectPresenter(instance, presenterProvider.get());
    injectListView(instance, listViewProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectPresenter(
      ComicCommentFragment instance, ComicCommentPresenter presenter) {
    // These are direct field writes, so the fragment's fields must not be private.
    instance.presenter = presenter;
  }

  public static void injectListView(
      ComicCommentFragment instance, ComicCommentRefreshListView listView) {
    // The list view is injected separately; the fragment links it to the presenter later, in
    // createRefreshList.
    instance.listView = listView;
  }

  public static void injectAdapter(
      ComicCommentFragment instance, ComicCommentAdapter adapter) {
    instance.adapter = adapter;
  }
}
