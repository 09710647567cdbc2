/*
 * Fills the three injectable fields of an FMStationFragment from Dagger providers. injectMembers
 * takes one value from each provider and assigns the presenter, then the adapter, then the list
 * view straight onto the fragment's fields. The static inject helpers let a caller set one field
 * with a value it already holds.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.presentation;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FMStationFragment_MembersInjector implements MembersInjector<FMStationFragment> {
  private final Provider<FMStationPresenter> presenterProvider;

  private final Provider<INewsAdapter> adapterProvider;

  private final Provider<INewsListV2> listViewProvider;

  public FMStationFragment_MembersInjector(Provider<FMStationPresenter> presenterProvider,
      Provider<INewsAdapter> adapterProvider, Provider<INewsListV2> listViewProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
    this.listViewProvider = listViewProvider;
  }

  /**
   * Only stores the providers. No provider is asked for a value until injectMembers runs.
   */
  public static MembersInjector<FMStationFragment> create(
      Provider<FMStationPresenter> presenterProvider,
      Provider<INewsAdapter> adapterProvider,
      Provider<INewsListV2> listViewProvider) {
    return new FMStationFragment_MembersInjector(presenterProvider, adapterProvider, listViewProvider);
  }

  @Override
  public void injectMembers(FMStationFragment instance) {
    // get() is called once per provider on each injection. Whether the fragment shares an instance
    // or gets a fresh one therefore depends on each provider's own scope.
    injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectListView(instance, listViewProvider.get());
  }

  public static void injectPresenter(
      FMStationFragment instance, FMStationPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(
      FMStationFragment instance, INewsAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectListView(
      FMStationFragment instance, INewsListV2 listView) {
    instance.listView = listView;
  }
}
