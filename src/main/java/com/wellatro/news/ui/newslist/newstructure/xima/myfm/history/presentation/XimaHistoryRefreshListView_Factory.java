/*
 * Builds XimaHistoryRefreshListView instances for Dagger. provideInstance constructs the view from
 * the context provider and then sets the adapter through the members injector, so a view returned
 * by get already has its adapter. newXimaHistoryRefreshListView only constructs the view and
 * leaves the adapter unset.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.presentation;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class XimaHistoryRefreshListView_Factory implements Factory<XimaHistoryRefreshListView> {
  private final Provider<Context> contextProvider;

  private final Provider<XimaHistoryAdapter> adapterProvider;

  public XimaHistoryRefreshListView_Factory(Provider<Context> contextProvider,
      Provider<XimaHistoryAdapter> adapterProvider) {
    this.contextProvider = contextProvider;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public XimaHistoryRefreshListView get() {
    return provideInstance(contextProvider, adapterProvider);
  }

  public static XimaHistoryRefreshListView provideInstance(Provider<Context> contextProvider,
      Provider<XimaHistoryAdapter> adapterProvider) {
    XimaHistoryRefreshListView instance = new XimaHistoryRefreshListView(contextProvider.get());
    // The constructor runs first and the adapter is attached afterwards, so the layout manager is
    // already in place when setAdapter is called.
    XimaHistoryRefreshListView_MembersInjector.injectSetRefreshAdapter(instance, adapterProvider.get());
    return instance;
  }

  public static XimaHistoryRefreshListView_Factory create(Provider<Context> contextProvider,
      Provider<XimaHistoryAdapter> adapterProvider) {
    return new XimaHistoryRefreshListView_Factory(contextProvider, adapterProvider);
  }

  public static XimaHistoryRefreshListView newXimaHistoryRefreshListView(Context context) {
    return new XimaHistoryRefreshListView(context);
  }
}
