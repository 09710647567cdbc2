/*
 * Writes the three injected dependencies of TestAdListFragment directly into its package-private
 * fields. injectMembers takes one value from each provider, in the order presenter, list view,
 * adapter, and passes each to a static setter. The setters are public, so a component can also set
 * a single field with a value it already holds.
 */
package com.wellatro.news.ui.newslist.newstructure.test.adlist;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TestAdListFragment_MembersInjector implements MembersInjector<TestAdListFragment> {
  private final Provider<TestAdListPresenter> presenterProvider;

  private final Provider<INewsListV2> newsListViewProvider;

  private final Provider<INewsAdapter> newsAdapterProvider;

  public TestAdListFragment_MembersInjector(
      Provider<TestAdListPresenter> presenterProvider,
      Provider<INewsListV2> newsListViewProvider, Provider<INewsAdapter> newsAdapterProvider) {
    this.presenterProvider = presenterProvider;
    this.newsListViewProvider = newsListViewProvider;
    this.newsAdapterProvider = newsAdapterProvider;
  }

  public static MembersInjector<TestAdListFragment> create(
      Provider<TestAdListPresenter> presenterProvider,
      Provider<INewsListV2> newsListViewProvider, Provider<INewsAdapter> newsAdapterProvider) {
    return new TestAdListFragment_MembersInjector(presenterProvider, newsListViewProvider, newsAdapterProvider);
  }

  @Override
  public void injectMembers(TestAdListFragment instance) {
    // The providers are called on every injection. Whether the same presenter comes back depends
    // on the binding's scope, not on this class.
    injectPresenter(instance, presenterProvider.get());
    injectNewsListView(instance, newsListViewProvider.get());
    injectNewsAdapter(instance, newsAdapterProvider.get());
  }

  public static void injectPresenter(TestAdListFragment instance,
      TestAdListPresenter presenter) {
    // Direct field assignment works only because the field is not private and this class is in the
    // fragment's package.
    instance.presenter = presenter;
  }

  public static void injectNewsListView(TestAdListFragment instance, INewsListV2 newsListView) {
    instance.newsListView = newsListView;
  }

  public static void injectNewsAdapter(TestAdListFragment instance, INewsAdapter newsAdapter) {
    instance.newsAdapter = newsAdapter;
  }
}
