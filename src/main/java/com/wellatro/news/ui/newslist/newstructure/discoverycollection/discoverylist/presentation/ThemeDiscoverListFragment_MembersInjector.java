/*
 * Fills the three injected fields of ThemeDiscoverListFragment for Dagger. injectMembers takes one
 * value from each provider and assigns the presenter, adapter and list view in that order. Each
 * static inject method sets a single field from a value that is already built. The fields are
 * assigned directly, so they must stay non-private and in this package.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.presentation;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ThemeDiscoverListFragment_MembersInjector implements MembersInjector<ThemeDiscoverListFragment> {
  private final Provider<ThemeDiscoverListPresenter> presenterProvider;

  private final Provider<INewsAdapter> adapterProvider;

  private final Provider<INewsListV2> listViewProvider;

  public ThemeDiscoverListFragment_MembersInjector(
      Provider<ThemeDiscoverListPresenter> presenterProvider,
      Provider<INewsAdapter> adapterProvider,
      Provider<INewsListV2> listViewProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
    this.listViewProvider = listViewProvider;
  }

  /**
   * create only wraps the providers; nothing is fetched until injectMembers runs.
   */
  public static MembersInjector<ThemeDiscoverListFragment> create(
      Provider<ThemeDiscoverListPresenter> presenterProvider,
      Provider<INewsAdapter> adapterProvider,
      Provider<INewsListV2> listViewProvider) {
    return new ThemeDiscoverListFragment_MembersInjector(
        presenterProvider, adapterProvider, listViewProvider);
  }

  @Override
  public void injectMembers(ThemeDiscoverListFragment instance) {
    // Every call asks each provider again, so whether the fragment shares instances with other
    // injections depends on the providers passed in.
    injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectListView(instance, listViewProvider.get());
  }

  public static void injectPresenter(ThemeDiscoverListFragment instance,
      ThemeDiscoverListPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(ThemeDiscoverListFragment instance, INewsAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectListView(ThemeDiscoverListFragment instance, INewsListV2 listView) {
    instance.listView = listView;
  }
}
