/*
 * Sets the adapter on an already constructed grid list view by calling its @Inject setter.
 * injectMembers pulls one adapter from the provider, and the static helper is shared with the list
 * view factory.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.category.all.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class XimaCategoryAllRefreshListView_MembersInjector
    implements MembersInjector<XimaCategoryAllRefreshListView> {
  private final Provider<XimaCategoryAllAdapter> adapterProvider;

  public XimaCategoryAllRefreshListView_MembersInjector(
      Provider<XimaCategoryAllAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<XimaCategoryAllRefreshListView> create(
      Provider<XimaCategoryAllAdapter> adapterProvider) {
    return new XimaCategoryAllRefreshListView_MembersInjector(adapterProvider);
  }

  @Override
  public void injectMembers(XimaCategoryAllRefreshListView instance) {
    injectSetRefreshAdapter(instance, adapterProvider.get());
  }

  public static void injectSetRefreshAdapter(
      XimaCategoryAllRefreshListView instance, XimaCategoryAllAdapter adapter) {
    // This goes through the setter, not a field, so whatever setAdapter does also happens here.
    instance.setRefreshAdapter(adapter);
  }
}
