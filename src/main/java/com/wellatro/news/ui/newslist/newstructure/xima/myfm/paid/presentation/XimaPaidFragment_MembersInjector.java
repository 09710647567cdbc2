/*
 * Writes a XimaPaidFragment's injected fields for Dagger. injectMembers takes one object from each
 * provider and assigns presenter, then listView, then adapter. The static inject methods can also
 * be called alone with ready objects. They write the fields directly, so the fragment's fields
 * must stay non-private and in this package.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class XimaPaidFragment_MembersInjector implements MembersInjector<XimaPaidFragment> {
  private final Provider<XimaPaidPresenter> presenterProvider;

  private final Provider<XimaPaidRefreshListView> listViewProvider;

  private final Provider<XimaPaidAdapter> adapterProvider;

  public XimaPaidFragment_MembersInjector(Provider<XimaPaidPresenter> presenterProvider,
      Provider<XimaPaidRefreshListView> listViewProvider,
      Provider<XimaPaidAdapter> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.listViewProvider = listViewProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<XimaPaidFragment> create(
      Provider<XimaPaidPresenter> presenterProvider,
      Provider<XimaPaidRefreshListView> listViewProvider,
      Provider<XimaPaidAdapter> adapterProvider) {
    return new XimaPaidFragment_MembersInjector(presenterProvider, listViewProvider, adapterProvider);
  }

  @Override
  public void injectMembers(XimaPaidFragment instance) {
    // Each provider is read once per call, so injecting the same fragment again may replace all
    // three objects.
    injectPresenter(instance, presenterProvider.get());
    injectListView(instance, listViewProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectPresenter(XimaPaidFragment instance, XimaPaidPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectListView(XimaPaidFragment instance, XimaPaidRefreshListView listView) {
    instance.listView = listView;
  }

  public static void injectAdapter(XimaPaidFragment instance, XimaPaidAdapter adapter) {
    instance.adapter = adapter;
  }
}
