/*
 * Dagger factory for XimaRefreshListView: it constructs the view from a Context, then attaches the
 * adapter through method injection.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.playerlist.presentation;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class XimaRefreshListView_Factory implements Factory<XimaRefreshListView> {
  private final Provider<Context> contextProvider;

  private final Provider<XimalayaPlayListAdapter> adapterProvider;

  public XimaRefreshListView_Factory(
      Provider<Context> contextProvider, Provider<XimalayaPlayListAdapter> adapterProvider) {
    this.contextProvider = contextProvider;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public XimaRefreshListView get() {
    return provideInstance(contextProvider, adapterProvider);
  }

  public static XimaRefreshListView provideInstance(
      Provider<Context> contextProvider, Provider<XimalayaPlayListAdapter> adapterProvider) {
    // Construction comes first, then method injection, which attaches the adapter to the finished
    // view.
    XimaRefreshListView instance = new XimaRefreshListView(contextProvider.get());
    XimaRefreshListView_MembersInjector.injectSetRefreshAdapter(instance, adapterProvider.get());
    return instance;
  }

  public static XimaRefreshListView_Factory create(
      Provider<Context> contextProvider, Provider<XimalayaPlayListAdapter> adapterProvider) {
    return new XimaRefreshListView_Factory(contextProvider, adapterProvider);
  }

  public static XimaRefreshListView newXimaRefreshListView(Context mContext) {
    // Builds the view without running method injection, so no adapter is attached.
    return new XimaRefreshListView(mContext);
  }
}
