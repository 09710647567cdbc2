/*
 * Fills the fragment's three @Inject fields from Dagger providers. injectMembers pulls the
 * presenter, then the list view, then the adapter, and writes each one through a static helper.
 * The helpers assign the fields directly, so those fields must stay non-private and inside this
 * package. Each get() call may build a new object or return a scoped one, depending on how the
 * component binds that type.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.category.all.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class XimaCategoryAllFragment_MembersInjector
    implements MembersInjector<XimaCategoryAllFragment> {
  private final Provider<XimaCategoryAllPresenter> presenterProvider;

  private final Provider<XimaCategoryAllRefreshListView> listViewProvider;

  private final Provider<XimaCategoryAllAdapter> adapterProvider;

  public XimaCategoryAllFragment_MembersInjector(
      Provider<XimaCategoryAllPresenter> presenterProvider,
      Provider<XimaCategoryAllRefreshListView> listViewProvider,
      Provider<XimaCategoryAllAdapter> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.listViewProvider = listViewProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<XimaCategoryAllFragment> create(
      Provider<XimaCategoryAllPresenter> presenterProvider,
      Provider<XimaCategoryAllRefreshListView> listViewProvider,
      Provider<XimaCategoryAllAdapter> adapterProvider) {
    return new XimaCategoryAllFragment_MembersInjector(
        presenterProvider, listViewProvider, adapterProvider);
  }

  @Override
  public void injectMembers(XimaCategoryAllFragment instance) {
    // Each provider is asked exactly once per injection, in the same order as the field helpers
    // below.
    injectPresenter(instance, presenterProvider.get());
    injectListView(instance, listViewProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectPresenter(
      XimaCategoryAllFragment instance, XimaCategoryAllPresenter presenter) {
    // This is a direct field write, so it fails to compile if the field is made private or the
    // class is moved out of this package.
    instance.presenter = presenter;
  }

  public static void injectListView(
      XimaCategoryAllFragment instance, XimaCategoryAllRefreshListView listView) {
    instance.listView = listView;
  }

  public static void injectAdapter(
      XimaCategoryAllFragment instance, XimaCategoryAllAdapter adapter) {
    instance.adapter = adapter;
  }
}
