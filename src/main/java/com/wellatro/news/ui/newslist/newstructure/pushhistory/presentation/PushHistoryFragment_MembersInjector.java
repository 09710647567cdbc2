/*
 * Fills the three @Inject fields of PushHistoryFragment from Dagger providers. injectMembers takes
 * one value from each provider per call and assigns it through the static inject methods, which
 * write the package-private fields directly.
 */
package com.wellatro.news.ui.newslist.newstructure.pushhistory.presentation;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PushHistoryFragment_MembersInjector
    implements MembersInjector<PushHistoryFragment> {
  private final Provider<PushHistoryPresenter> presenterProvider;

  private final Provider<INewsListV2> listViewProvider;

  private final Provider<INewsAdapter> adapterProvider;

  public PushHistoryFragment_MembersInjector(
      Provider<PushHistoryPresenter> presenterProvider,
      Provider<INewsListV2> listViewProvider,
      Provider<INewsAdapter> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.listViewProvider = listViewProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<PushHistoryFragment> create(
      Provider<PushHistoryPresenter> presenterProvider,
      Provider<INewsListV2> listViewProvider,
      Provider<INewsAdapter> adapterProvider) {
    return new PushHistoryFragment_MembersInjector(
        presenterProvider, listViewProvider, adapterProvider);
  }

  @Override
  public void injectMembers(PushHistoryFragment instance) {
    // Each get is called on every injectMembers call; whether that yields a new object depends on
    // the provider.
    injectPresenter(instance, presenterProvider.get());
    injectListView(instance, listViewProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  /**
   * The static setters let one field be set on its own, without building providers.
   */
  public static void injectPresenter(PushHistoryFragment instance, PushHistoryPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectListView(PushHistoryFragment instance, INewsListV2 listView) {
    instance.listView = listView;
  }

  public static void injectAdapter(PushHistoryFragment instance, INewsAdapter adapter) {
    instance.adapter = adapter;
  }
}
