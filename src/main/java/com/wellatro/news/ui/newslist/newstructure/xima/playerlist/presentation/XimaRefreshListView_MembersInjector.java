/*
 * Dagger members injector for XimaRefreshListView: it runs the view's single @Inject method, which
 * attaches the adapter taken from the provider.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.playerlist.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class XimaRefreshListView_MembersInjector implements MembersInjector<XimaRefreshListView> {
  private final Provider<XimalayaPlayListAdapter> adapterProvider;

  public XimaRefreshListView_MembersInjector(Provider<XimalayaPlayListAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<XimaRefreshListView> create(
      Provider<XimalayaPlayListAdapter> adapterProvider) {
    return new XimaRefreshListView_MembersInjector(adapterProvider);
  }

  @Override
  public void injectMembers(XimaRefreshListView instance) {
    injectSetRefreshAdapter(instance, adapterProvider.get());
  }

  public static void injectSetRefreshAdapter(
      XimaRefreshListView instance, XimalayaPlayListAdapter refreshAdapter) {
    // Goes through the public setter, which hands the adapter to setAdapter.
    instance.setRefreshAdapter(refreshAdapter);
  }
}
