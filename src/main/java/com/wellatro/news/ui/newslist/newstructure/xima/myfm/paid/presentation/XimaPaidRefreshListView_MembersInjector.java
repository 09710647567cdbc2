/*
 * Sets a XimaPaidRefreshListView's adapter for Dagger by calling its injected setRefreshAdapter
 * method. injectMembers does this with an adapter from the provider, and the static
 * injectSetRefreshAdapter does it with a given adapter.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class XimaPaidRefreshListView_MembersInjector implements MembersInjector<XimaPaidRefreshListView> {
  private final Provider<XimaPaidAdapter> adapterProvider;

  public XimaPaidRefreshListView_MembersInjector(Provider<XimaPaidAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<XimaPaidRefreshListView> create(
      Provider<XimaPaidAdapter> adapterProvider) {
    return new XimaPaidRefreshListView_MembersInjector(adapterProvider);
  }

  @Override
  public void injectMembers(XimaPaidRefreshListView instance) {
    injectSetRefreshAdapter(instance, adapterProvider.get());
  }

  public static void injectSetRefreshAdapter(XimaPaidRefreshListView instance,
      XimaPaidAdapter adp) {
    instance.setRefreshAdapter(adp);
  }
}
