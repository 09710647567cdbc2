/*
 * Dagger members injector that assigns the fragment's three package-visible @Inject fields from
 * their providers. injectMembers sets the presenter, then the list view, then the adapter. Each
 * static inject helper writes one field, so a component can also set them one by one.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.category.list.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class XimaCategoryListFragment_MembersInjector implements MembersInjector<XimaCategoryListFragment> {
  private final Provider<XimaCategoryListPresenter> presenterProvider;

  private final Provider<XimaCategoryListRefreshListView> listViewProvider;

  private final Provider<XimaCategoryListAdapter> adapterProvider;

  public XimaCategoryListFragment_MembersInjector(
      Provider<XimaCategoryListPresenter> presenterProvider,
      Provider<XimaCategoryListRefreshListView> listViewProvider,
      Provider<XimaCategoryListAdapter> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.listViewProvider = listViewProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<XimaCategoryListFragment> create(
      Provider<XimaCategoryListPresenter> presenterProvider,
      Provider<XimaCategoryListRefreshListView> listViewProvider,
      Provider<XimaCategoryListAdapter> adapterProvider) {
    return new XimaCategoryListFragment_MembersInjector(presenterProvider, listViewProvider, adapterProvider);
  }

  @Override
  public void injectMembers(XimaCategoryListFragment instance) {
    // Each call pulls a value from every provider; whether the fragment's presenter and adapter
    // share one instance depends on what those providers return.
    injectPresenter(instance, presenterProvider.get());
    injectListView(instance, listViewProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  /**
   * Static helpers write the field directly, which works because the fragment's field is
   * package-private and shares this package.
   */
  public static void injectPresenter(XimaCategoryListFragment instance,
      XimaCategoryListPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectListView(XimaCategoryListFragment instance,
      XimaCategoryListRefreshListView listView) {
    instance.listView = listView;
  }

  public static void injectAdapter(XimaCategoryListFragment instance,
      XimaCategoryListAdapter adapter) {
    instance.adapter = adapter;
  }
}
