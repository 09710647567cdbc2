/*
 * Fills the three injected fields of FMContentListFragment from Dagger providers. injectMembers
 * pulls one instance from each provider, in the order presenter, adapter, list view, and assigns
 * it to the matching package-private field. The static inject methods do the same assignment with
 * instances the caller already holds.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.presentation;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FMContentListFragment_MembersInjector implements MembersInjector<FMContentListFragment> {
  private final Provider<FMContentListPresenter> presenterProvider;
  private final Provider<INewsAdapter> adapterProvider;
  private final Provider<INewsListV2> listViewProvider;

  public FMContentListFragment_MembersInjector(Provider<FMContentListPresenter> presenterProvider, Provider<INewsAdapter> adapterProvider, Provider<INewsListV2> listViewProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
    this.listViewProvider = listViewProvider;
  }

  public static MembersInjector<FMContentListFragment> create(Provider<FMContentListPresenter> presenterProvider, Provider<INewsAdapter> adapterProvider, Provider<INewsListV2> listViewProvider) {
    return new FMContentListFragment_MembersInjector(presenterProvider, adapterProvider, listViewProvider);
  }

  @Override
  public void injectMembers(FMContentListFragment instance) {
    // Each get() returns whatever the provider's binding gives, either a new or a scoped instance.
    // The injector itself keeps nothing between calls.
    injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectListView(instance, listViewProvider.get());
  }

  /**
   * Assigns the field directly, which works only because the fragment's injected fields are
   * package-private and this class shares their package.
   */
  public static void injectPresenter(FMContentListFragment instance, FMContentListPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(FMContentListFragment instance, INewsAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectListView(FMContentListFragment instance, INewsListV2 listView) {
    instance.listView = listView;
  }
}
