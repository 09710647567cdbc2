/*
 * Applies method injection to XimaHistoryRefreshListView. injectMembers takes an adapter from the
 * provider and passes it to setRefreshAdapter. The factory calls the same static
 * injectSetRefreshAdapter directly.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class XimaHistoryRefreshListView_MembersInjector implements MembersInjector<XimaHistoryRefreshListView> {
  private final Provider<XimaHistoryAdapter> adapterProvider;

  public XimaHistoryRefreshListView_MembersInjector(
      Provider<XimaHistoryAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<XimaHistoryRefreshListView> create(
      Provider<XimaHistoryAdapter> adapterProvider) {
    return new XimaHistoryRefreshListView_MembersInjector(adapterProvider);
  }

  @Override
  public void injectMembers(XimaHistoryRefreshListView instance) {
    injectSetRefreshAdapter(instance, adapterProvider.get());
  }

  public static void injectSetRefreshAdapter(XimaHistoryRefreshListView instance,
      XimaHistoryAdapter adapter) {
    // Goes through the public setter, which passes the adapter on to setAdapter.
    instance.setRefreshAdapter(adapter);
  }
}
