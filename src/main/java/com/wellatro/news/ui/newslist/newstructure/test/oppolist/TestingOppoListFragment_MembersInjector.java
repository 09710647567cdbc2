/*
 * Fills the three injected fields of a TestingOppoListFragment (its presenter, list view and
 * adapter) from Dagger providers. injectMembers takes one value from each provider and hands it to
 * a static setter, in the order presenter, list view, adapter. The static setters can also be
 * called on their own to set a single field.
 */
package com.wellatro.news.ui.newslist.newstructure.test.oppolist;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TestingOppoListFragment_MembersInjector implements MembersInjector<TestingOppoListFragment> {
  private final Provider<TestOppoListPresenter> presenterProvider;

  private final Provider<INewsListV2> newsListViewProvider;

  private final Provider<INewsAdapter> newsAdapterProvider;

  public TestingOppoListFragment_MembersInjector(Provider<TestOppoListPresenter> presenterProvider,
      Provider<INewsListV2> newsListViewProvider, Provider<INewsAdapter> newsAdapterProvider) {
    this.presenterProvider = presenterProvider;
    this.newsListViewProvider = newsListViewProvider;
    this.newsAdapterProvider = newsAdapterProvider;
  }

  public static MembersInjector<TestingOppoListFragment> create(
      Provider<TestOppoListPresenter> presenterProvider,
      Provider<INewsListV2> newsListViewProvider, Provider<INewsAdapter> newsAdapterProvider) {
    return new TestingOppoListFragment_MembersInjector(presenterProvider, newsListViewProvider, newsAdapterProvider);
  }

  @Override
  public void injectMembers(TestingOppoListFragment instance) {
    // Each get() runs at injection time, so the fragment receives whatever the provider yields at
    // that moment. Calling injectMembers again overwrites all three fields.
    injectPresenter(instance, presenterProvider.get());
    injectNewsListView(instance, newsListViewProvider.get());
    injectNewsAdapter(instance, newsAdapterProvider.get());
  }

  /**
   * This is a plain field assignment with no null check, so the fragment's fields must be
   * reachable from this package.
   */
  public static void injectPresenter(TestingOppoListFragment instance, TestOppoListPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectNewsListView(TestingOppoListFragment instance, INewsListV2 newsListView) {
    instance.newsListView = newsListView;
  }

  public static void injectNewsAdapter(TestingOppoListFragment instance, INewsAdapter newsAdapter) {
    instance.newsAdapter = newsAdapter;
  }
}
