/*
 * Dagger members injector for XimaRankRefreshListView that runs its one injected method,
 * setRefreshAdapter, with a value from the adapter provider. The view's factory also uses the
 * static injectSetRefreshAdapter right after construction.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * 排行榜-单个榜单
 **/

public final class XimaRankRefreshListView_MembersInjector implements MembersInjector<XimaRankRefreshListView> {
  private final Provider<XimaRankAdapter> adapterProvider;

  public XimaRankRefreshListView_MembersInjector(Provider<XimaRankAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<XimaRankRefreshListView> create(
      Provider<XimaRankAdapter> adapterProvider) {
    return new XimaRankRefreshListView_MembersInjector(adapterProvider);
  }

  @Override
  public void injectMembers(XimaRankRefreshListView instance) {
    // Pulls one adapter from the provider per call.
    injectSetRefreshAdapter(instance, adapterProvider.get());
  }

  public static void injectSetRefreshAdapter(XimaRankRefreshListView instance,
      XimaRankAdapter adapter) {
    instance.setRefreshAdapter(adapter);
  }
}
