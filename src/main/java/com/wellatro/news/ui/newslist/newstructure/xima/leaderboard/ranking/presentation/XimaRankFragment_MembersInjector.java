/*
 * Dagger members injector that fills XimaRankFragment's presenter, listView and adapter fields
 * from three providers. injectMembers pulls one value from each provider, in the order presenter,
 * list view, adapter. It writes each value straight into the package-private field through the
 * static inject methods. Those fields must stay non-private and in this package for the direct
 * writes to compile. Each static method can also be called alone to set one field.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * 排行榜-单个榜单
 **/

public final class XimaRankFragment_MembersInjector implements MembersInjector<XimaRankFragment> {
  private final Provider<XimaRankPresenter> presenterProvider;

  private final Provider<XimaRankRefreshListView> listViewProvider;

  private final Provider<XimaRankAdapter> adapterProvider;

  public XimaRankFragment_MembersInjector(
      Provider<XimaRankPresenter> presenterProvider,
      Provider<XimaRankRefreshListView> listViewProvider,
      Provider<XimaRankAdapter> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.listViewProvider = listViewProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<XimaRankFragment> create(
      Provider<XimaRankPresenter> presenterProvider,
      Provider<XimaRankRefreshListView> listViewProvider,
      Provider<XimaRankAdapter> adapterProvider) {
    return new XimaRankFragment_MembersInjector(presenterProvider, listViewProvider, adapterProvider);
  }

  @Override
  public void injectMembers(XimaRankFragment instance) {
    // The provider calls happen here, once per injectMembers call, so the fragment receives
    // whatever instance each provider returns at that moment.
    injectPresenter(instance, presenterProvider.get());
    injectListView(instance, listViewProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectPresenter(XimaRankFragment instance, XimaRankPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectListView(XimaRankFragment instance,
      XimaRankRefreshListView listView) {
    instance.listView = listView;
  }

  public static void injectAdapter(XimaRankFragment instance,
      XimaRankAdapter adapter) {
    instance.adapter = adapter;
  }
}
