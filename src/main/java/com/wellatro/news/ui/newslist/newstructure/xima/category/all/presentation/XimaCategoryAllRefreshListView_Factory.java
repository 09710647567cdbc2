/*
 * Builds the grid list view for Dagger from a Context provider and an adapter provider.
 * provideInstance calls the constructor first and then runs setter injection through the members
 * injector, so the returned view already has its adapter. newXimaCategoryAllRefreshListView only
 * calls the constructor and returns a view with no adapter set.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.category.all.presentation;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class XimaCategoryAllRefreshListView_Factory
    implements Factory<XimaCategoryAllRefreshListView> {
  private final Provider<Context> contextProvider;

  private final Provider<XimaCategoryAllAdapter> adapterProvider;

  public XimaCategoryAllRefreshListView_Factory(
      Provider<Context> contextProvider, Provider<XimaCategoryAllAdapter> adapterProvider) {
    this.contextProvider = contextProvider;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public XimaCategoryAllRefreshListView get() {
    return provideInstance(contextProvider, adapterProvider);
  }

  public static XimaCategoryAllRefreshListView provideInstance(
      Provider<Context> contextProvider, Provider<XimaCategoryAllAdapter> adapterProvider) {
    // Construction and adapter injection are two separate steps here, so the adapter is not
    // available inside the constructor.
    XimaCategoryAllRefreshListView instance =
        new XimaCategoryAllRefreshListView(contextProvider.get());
    XimaCategoryAllRefreshListView_MembersInjector.injectSetRefreshAdapter(
        instance, adapterProvider.get());
    return instance;
  }

  public static XimaCategoryAllRefreshListView_Factory create(
      Provider<Context> contextProvider, Provider<XimaCategoryAllAdapter> adapterProvider) {
    return new XimaCategoryAllRefreshListView_Factory(contextProvider, adapterProvider);
  }

  public static XimaCategoryAllRefreshListView newXimaCategoryAllRefreshListView(Context context) {
    // The caller has to call setRefreshAdapter on this view itself.
    return new XimaCategoryAllRefreshListView(context);
  }
}
