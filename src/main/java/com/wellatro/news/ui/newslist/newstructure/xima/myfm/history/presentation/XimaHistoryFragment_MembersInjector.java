/*
 * Fills the fragment's three package-visible injected fields. injectMembers takes one object from
 * each provider and assigns the presenter, list view and adapter in that order. Each static inject
 * method is a single field assignment, and create only wraps the providers.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class XimaHistoryFragment_MembersInjector implements MembersInjector<XimaHistoryFragment> {
  private final Provider<XimaHistoryPresenter> presenterProvider;

  private final Provider<XimaHistoryRefreshListView> listViewProvider;

  private final Provider<XimaHistoryAdapter> adapterProvider;

  public XimaHistoryFragment_MembersInjector(
      Provider<XimaHistoryPresenter> presenterProvider,
      Provider<XimaHistoryRefreshListView> listViewProvider,
      Provider<XimaHistoryAdapter> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.listViewProvider = listViewProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<XimaHistoryFragment> create(
      Provider<XimaHistoryPresenter> presenterProvider,
      Provider<XimaHistoryRefreshListView> listViewProvider,
      Provider<XimaHistoryAdapter> adapterProvider) {
    return new XimaHistoryFragment_MembersInjector(
        presenterProvider, listViewProvider, adapterProvider);
  }

  @Override
  public void injectMembers(XimaHistoryFragment instance) {
    // Each call to injectMembers asks every provider again, so whether objects are shared between
    // calls depends on how the providers were built.
    injectPresenter(instance, presenterProvider.get());
    injectListView(instance, listViewProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectPresenter(XimaHistoryFragment instance,
      XimaHistoryPresenter presenter) {
    // Direct assignment works because the fragment's fields are package-private and this class is
    // in the same package.
    instance.presenter = presenter;
  }

  public static void injectListView(XimaHistoryFragment instance,
      XimaHistoryRefreshListView listView) {
    instance.listView = listView;
  }

  public static void injectAdapter(XimaHistoryFragment instance, XimaHistoryAdapter adapter) {
    instance.adapter = adapter;
  }
}
