/*
 * Dagger factory for XimaRankRefreshListView. provideInstance builds the view from the Context and
 * then passes the adapter provider's value to setRefreshAdapter through the members injector. A
 * view from get therefore always has its adapter set. newXimaRankRefreshListView only calls the
 * constructor and leaves the adapter unset, so a caller using it must attach one.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.presentation;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * 排行榜-单个榜单
 **/

public final class XimaRankRefreshListView_Factory implements Factory<XimaRankRefreshListView> {
  private final Provider<Context> contextProvider;

  private final Provider<XimaRankAdapter> adapterProvider;

  public XimaRankRefreshListView_Factory(
      Provider<Context> contextProvider, Provider<XimaRankAdapter> adapterProvider) {
    this.contextProvider = contextProvider;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public XimaRankRefreshListView get() {
    return provideInstance(contextProvider, adapterProvider);
  }

  public static XimaRankRefreshListView provideInstance(
      Provider<Context> contextProvider, Provider<XimaRankAdapter> adapterProvider) {
    XimaRankRefreshListView instance = new XimaRankRefreshListView(contextProvider.get());
    // Must follow construction, since it calls setAdapter on the new view.
    XimaRankRefreshListView_MembersInjector.injectSetRefreshAdapter(instance, adapterProvider.get());
    return instance;
  }

  public static XimaRankRefreshListView_Factory create(
      Provider<Context> contextProvider, Provider<XimaRankAdapter> adapterProvider) {
    return new XimaRankRefreshListView_Factory(contextProvider, adapterProvider);
  }

  public static XimaRankRefreshListView newXimaRankRefreshListView(Context context) {
    return new XimaRankRefreshListView(context);
  }
}
