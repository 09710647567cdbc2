/*
 * Dagger members injector for the list view. Its only step passes the provided adapter to
 * setRefreshAdapter, which attaches it to the RecyclerView, and the factory reuses that step
 * through the static method.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class XimaDetailShowsRefreshListView_MembersInjector
    implements MembersInjector<XimaDetailShowsRefreshListView> {
  private final Provider<XimaDetailShowsAdapter> adapterProvider;

  public XimaDetailShowsRefreshListView_MembersInjector(
      Provider<XimaDetailShowsAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<XimaDetailShowsRefreshListView> create(
      Provider<XimaDetailShowsAdapter> adapterProvider) {
    return new XimaDetailShowsRefreshListView_MembersInjector(adapterProvider);
  }

  @Override
  public void injectMembers(XimaDetailShowsRefreshListView instance) {
    injectSetRefreshAdapter(instance, adapterProvider.get());
  }

  public static void injectSetRefreshAdapter(
      XimaDetailShowsRefreshListView instance, XimaDetailShowsAdapter adapter) {
    instance.setRefreshAdapter(adapter);
  }
}
