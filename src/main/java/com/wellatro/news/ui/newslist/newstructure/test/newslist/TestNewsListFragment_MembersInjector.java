/*
 * Fills the three @Inject fields of TestNewsListFragment from providers. injectMembers resolves
 * the presenter, list view and adapter in that order and writes each value straight into the
 * fragment's field. The static inject methods set a single field from a value that is already
 * built, with no provider involved.
 */
package com.wellatro.news.ui.newslist.newstructure.test.newslist;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TestNewsListFragment_MembersInjector implements MembersInjector<TestNewsListFragment> {
  private final Provider<TestNewsListPresenter> presenterProvider;

  private final Provider<INewsListV2> newsListViewProvider;

  private final Provider<INewsAdapter> newsAdapterProvider;

  public TestNewsListFragment_MembersInjector(
      Provider<TestNewsListPresenter> presenterProvider,
      Provider<INewsListV2> newsListViewProvider,
      Provider<INewsAdapter> newsAdapterProvider) {
    this.presenterProvider = presenterProvider;
    this.newsListViewProvider = newsListViewProvider;
    this.newsAdapterProvider = newsAdapterProvider;
  }

  public static MembersInjector<TestNewsListFragment> create(
      Provider<TestNewsListPresenter> presenterProvider,
      Provider<INewsListV2> newsListViewProvider,
      Provider<INewsAdapter> newsAdapterProvider) {
    return new TestNewsListFragment_MembersInjector(
        presenterProvider, newsListViewProvider, newsAdapterProvider);
  }

  /**
   * All three providers are resolved again on each call. Whether the same presenter comes back
   * depends on how those providers are scoped, not on this class.
   */
  @Override
  public void injectMembers(TestNewsListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectNewsListView(instance, newsListViewProvider.get());
    injectNewsAdapter(instance, newsAdapterProvider.get());
  }

  public static void injectPresenter(
      TestNewsListFragment instance, TestNewsListPresenter presenter) {
    // A direct field write, which only works because the field has package access and this class
    // is in the same package.
    instance.presenter = presenter;
  }

  public static void injectNewsListView(TestNewsListFragment instance, INewsListV2 newsListView) {
    instance.newsListView = newsListView;
  }

  public static void injectNewsAdapter(TestNewsListFragment instance, INewsAdapter newsAdapter) {
    instance.newsAdapter = newsAdapter;
  }
}
