/*
 * Sets the three @Inject fields of DiscoveryFragment from providers. injectMembers calls get() on
 * each provider once per injection, in the order presenter, list view, adapter. The static inject
 * methods let a component set one field at a time from a ready instance. Each method writes the
 * field directly, so the fragment's fields must stay non-private and in the same package.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.presentation;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiscoveryFragment_MembersInjector implements MembersInjector<DiscoveryFragment> {
  private final Provider<DiscoveryPresenter> presenterProvider;

  private final Provider<INewsListV2> listViewProvider;

  private final Provider<INewsAdapter> adapterProvider;

  public DiscoveryFragment_MembersInjector(
      Provider<DiscoveryPresenter> presenterProvider,
      Provider<INewsListV2> listViewProvider,
      Provider<INewsAdapter> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.listViewProvider = listViewProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<DiscoveryFragment> create(
      Provider<DiscoveryPresenter> presenterProvider,
      Provider<INewsListV2> listViewProvider,
      Provider<INewsAdapter> adapterProvider) {
    return new DiscoveryFragment_MembersInjector(presenterProvider, listViewProvider, adapterProvider);
  }

  @Override
  public void injectMembers(DiscoveryFragment instance) {
    // Each get() may give a new or a shared instance, depending on how the component scopes that
    // binding.
    injectPresenter(instance, presenterProvider.get());
    injectListView(instance, listViewProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectPresenter(DiscoveryFragment instance, DiscoveryPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectListView(DiscoveryFragment instance, INewsListV2 listView) {
    instance.listView = listView;
  }

  public static void injectAdapter(DiscoveryFragment instance, INewsAdapter adapter) {
    instance.adapter = adapter;
  }
}
