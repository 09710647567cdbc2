/*
 * Fills the presenter, adapter and list-view fields of a FollowedItemListFragment from three
 * Dagger providers. The providers are fixed when the injector is built, either directly or through
 * create. Each injectMembers call takes one value from every provider and writes it straight into
 * the matching fragment field. The static inject methods perform the same single-field writes for
 * callers that already hold the values.
 */
package com.wellatro.news.ui.newslist.newstructure.myfollowed.presentation;

import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FollowedItemListFragment_MembersInjector implements MembersInjector<FollowedItemListFragment> {
  private final Provider<FollowedItemListPresenter> presenterProvider;

  private final Provider<FollowedItemAdapter> newsAdapterProvider;

  private final Provider<INewsListV2> newsListViewProvider;

  public FollowedItemListFragment_MembersInjector(
      Provider<FollowedItemListPresenter> presenterProvider,
      Provider<FollowedItemAdapter> newsAdapterProvider,
      Provider<INewsListV2> newsListViewProvider) {
    this.presenterProvider = presenterProvider;
    this.newsAdapterProvider = newsAdapterProvider;
    this.newsListViewProvider = newsListViewProvider;
  }

  public static MembersInjector<FollowedItemListFragment> create(
      Provider<FollowedItemListPresenter> presenterProvider,
      Provider<FollowedItemAdapter> newsAdapterProvider,
      Provider<INewsListV2> newsListViewProvider) {
    return new FollowedItemListFragment_MembersInjector(
        presenterProvider, newsAdapterProvider, newsListViewProvider);
  }

  @Override
  public void injectMembers(FollowedItemListFragment instance) {
    // The providers are asked in a fixed order: presenter, then adapter, then list view. Whether
    // repeated calls return the same instances depends on how each provider is scoped.
    injectPresenter(instance, presenterProvider.get());
    injectNewsAdapter(instance, newsAdapterProvider.get());
    injectNewsListView(instance, newsListViewProvider.get());
  }

  public static void injectPresenter(
      FollowedItemListFragment instance, FollowedItemListPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectNewsAdapter(
      FollowedItemListFragment instance, FollowedItemAdapter newsAdapter) {
    instance.newsAdapter = newsAdapter;
  }

  public static void injectNewsListView(
      FollowedItemListFragment instance, INewsListV2 newsListView) {
    instance.newsListView = newsListView;
  }
}
