/*
 * Fills the three injected fields of FMCategoryFragment from Dagger providers. injectMembers asks
 * each provider for a value, in the order presenter, adapter, list view, and writes it straight
 * into the field. The static inject* helpers do the same for one field, using a value the caller
 * already has. Direct field writes work because those fields have no access modifier and this
 * class is in their package.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.presentation;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FMCategoryFragment_MembersInjector implements MembersInjector<FMCategoryFragment> {
  private final Provider<FMCategoryPresenter> presenterProvider;

  private final Provider<INewsAdapter> adapterProvider;

  private final Provider<INewsListV2> listViewProvider;

  public FMCategoryFragment_MembersInjector(
      Provider<FMCategoryPresenter> presenterProvider, Provider<INewsAdapter> adapterProvider,
      Provider<INewsListV2> listViewProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
    this.listViewProvider = listViewProvider;
  }

  public static MembersInjector<FMCategoryFragment> create(
      Provider<FMCategoryPresenter> presenterProvider, Provider<INewsAdapter> adapterProvider,
      Provider<INewsListV2> listViewProvider) {
    return new FMCategoryFragment_MembersInjector(presenterProvider, adapterProvider, listViewProvider);
  }

  @Override
  public void injectMembers(FMCategoryFragment instance) {
    // Each call to injectMembers calls get() on every provider, so whether the fragment receives a
    // shared or a new instance depends on that provider's scope.
    injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectListView(instance, listViewProvider.get());
  }

  public static void injectPresenter(FMCategoryFragment instance,
      FMCategoryPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(FMCategoryFragment instance, INewsAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectListView(FMCategoryFragment instance, INewsListV2 listView) {
    instance.listView = listView;
  }
}
