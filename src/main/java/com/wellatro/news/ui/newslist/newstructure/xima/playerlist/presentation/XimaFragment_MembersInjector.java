/*
 * Dagger members injector for XimaFragment: it fills the fragment's three package-private @Inject
 * fields (presenter, list view and adapter), each from its own provider.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.playerlist.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class XimaFragment_MembersInjector implements MembersInjector<XimaFragment> {
  private final Provider<XimaPresenter> presenterProvider;

  private final Provider<XimaRefreshListView> listViewProvider;

  private final Provider<XimalayaPlayListAdapter> adapterProvider;

  public XimaFragment_MembersInjector(
      Provider<XimaPresenter> presenterProvider,
      Provider<XimaRefreshListView> listViewProvider,
      Provider<XimalayaPlayListAdapter> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.listViewProvider = listViewProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<XimaFragment> create(
      Provider<XimaPresenter> presenterProvider,
      Provider<XimaRefreshListView> listViewProvider,
      Provider<XimalayaPlayListAdapter> adapterProvider) {
    return new XimaFragment_MembersInjector(presenterProvider, listViewProvider, adapterProvider);
  }

  @Override
  public void injectMembers(XimaFragment instance) {
    // Each field takes a value from its own provider at call time, in the order presenter, list
    // view, adapter; whether the same instance comes back each time depends on the providers
    // passed in.
    injectPresenter(instance, presenterProvider.get());
    injectListView(instance, listViewProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectPresenter(XimaFragment instance, XimaPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectListView(XimaFragment instance, XimaRefreshListView listView) {
    instance.listView = listView;
  }

  public static void injectAdapter(XimaFragment instance, XimalayaPlayListAdapter adapter) {
    instance.adapter = adapter;
  }
}
