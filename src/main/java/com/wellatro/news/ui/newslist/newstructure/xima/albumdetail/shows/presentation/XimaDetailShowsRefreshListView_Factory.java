/*
 * Dagger factory that builds the list view from a Context and then injects its adapter, so every
 * view returned by get already has its adapter attached. The static
 * newXimaDetailShowsRefreshListView only constructs the view; the caller or the members injector
 * must still set its adapter.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.presentation;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class XimaDetailShowsRefreshListView_Factory
    implements Factory<XimaDetailShowsRefreshListView> {
  private final Provider<Context> contextProvider;

  private final Provider<XimaDetailShowsAdapter> adapterProvider;

  public XimaDetailShowsRefreshListView_Factory(
      Provider<Context> contextProvider, Provider<XimaDetailShowsAdapter> adapterProvider) {
    this.contextProvider = contextProvider;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public XimaDetailShowsRefreshListView get() {
    return provideInstance(contextProvider, adapterProvider);
  }

  public static XimaDetailShowsRefreshListView provideInstance(
      Provider<Context> contextProvider, Provider<XimaDetailShowsAdapter> adapterProvider) {
    XimaDetailShowsRefreshListView instance = new XimaDetailShowsRefreshListView(contextProvider.get());
    // Method injection runs after the constructor, so the layout manager is already in place when
    // the adapter is attached.
    XimaDetailShowsRefreshListView_MembersInjector.injectSetRefreshAdapter(
        instance, adapterProvider.get());
    return instance;
  }

  public static XimaDetailShowsRefreshListView_Factory create(
      Provider<Context> contextProvider, Provider<XimaDetailShowsAdapter> adapterProvider) {
    return new XimaDetailShowsRefreshListView_Factory(contextProvider, adapterProvider);
  }

  public static XimaDetailShowsRefreshListView newXimaDetailShowsRefreshListView(Context context) {
    return
        new XimaDetailShowsRefreshListView(context);
  }
}
