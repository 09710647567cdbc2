/*
 * Dagger members injector that fills the fragment's three package-private fields from their
 * providers: presenter first, then list view, then adapter. Each static inject method assigns one
 * field directly, so the fields can also be set one at a time without providers.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class XimaDetailShowsFragment_MembersInjector
    implements MembersInjector<XimaDetailShowsFragment> {
  private final Provider<XimaDetailShowsPresenter> presenterProvider;

  private final Provider<XimaDetailShowsRefreshListView> listViewProvider;

  private final Provider<XimaDetailShowsAdapter> adapterProvider;

  public XimaDetailShowsFragment_MembersInjector(
      Provider<XimaDetailShowsPresenter> presenterProvider,
      Provider<XimaDetailShowsRefreshListView> listViewProvider,
      Provider<XimaDetailShowsAdapter> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.listViewProvider = listViewProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<XimaDetailShowsFragment> create(
      Provider<XimaDetailShowsPresenter> presenterProvider,
      Provider<XimaDetailShowsRefreshListView> listViewProvider,
      Provider<XimaDetailShowsAdapter> adapterProvider) {
    return new XimaDetailShowsFragment_MembersInjector(
        presenterProvider, listViewProvider, adapterProvider);
  }

  @Override
  public void injectMembers(XimaDetailShowsFragment instance) {
    // Each provider is asked once per injection. Whether the list view and the fragment end up
    // with the same adapter depends on how the component scopes it.
    injectPresenter(instance, presenterProvider.get());
    injectListView(instance, listViewProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectPresenter(
      XimaDetailShowsFragment instance, XimaDetailShowsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectListView(
      XimaDetailShowsFragment instance, XimaDetailShowsRefreshListView listView) {
    instance.listView = listView;
  }

  public static void injectAdapter(
      XimaDetailShowsFragment instance, XimaDetailShowsAdapter adapter) {
    // Plain field assignment. This works only because the field is package-private in the same
    // package.
    instance.adapter = adapter;
  }
}
