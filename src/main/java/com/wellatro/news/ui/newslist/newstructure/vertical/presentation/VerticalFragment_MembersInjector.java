/*
 * Fills the presenter, list view and adapter fields of VerticalFragment. injectMembers asks each
 * provider once, in that order, and assigns the results through the static inject methods. Those
 * methods write the package-private fields directly and can be used alone with values already in
 * hand.
 */
package com.wellatro.news.ui.newslist.newstructure.vertical.presentation;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerticalFragment_MembersInjector implements MembersInjector<VerticalFragment> {
  /**
   * The providers are kept rather than their values, so each injectMembers call may receive fresh
   * objects.
   */
  private final Provider<VerticalPresenter> presenterProvider;

  private final Provider<INewsListV2> newsListViewProvider;

  private final Provider<INewsAdapter> newsListViewAdapterProvider;

  public VerticalFragment_MembersInjector(Provider<VerticalPresenter> presenterProvider,
      Provider<INewsListV2> newsListViewProvider,
      Provider<INewsAdapter> newsListViewAdapterProvider) {
    this.presenterProvider = presenterProvider;
    this.newsListViewProvider = newsListViewProvider;
    this.newsListViewAdapterProvider = newsListViewAdapterProvider;
  }

  public static MembersInjector<VerticalFragment> create(
      Provider<VerticalPresenter> presenterProvider, Provider<INewsListV2> newsListViewProvider,
      Provider<INewsAdapter> newsListViewAdapterProvider) {
    return new VerticalFragment_MembersInjector(presenterProvider, newsListViewProvider, newsListViewAdapterProvider);
  }

  @Override
  public void injectMembers(VerticalFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectNewsListView(instance, newsListViewProvider.get());
    injectNewsListViewAdapter(instance, newsListViewAdapterProvider.get());
  }

  public static void injectPresenter(VerticalFragment instance, VerticalPresenter presenter) {
    // Works only from this package, because the field is package-private; making it private would
    // break this assignment.
    instance.presenter = presenter;
  }

  public static void injectNewsListView(VerticalFragment instance, INewsListV2 newsListView) {
    instance.newsListView = newsListView;
  }

  public static void injectNewsListViewAdapter(VerticalFragment instance,
      INewsAdapter newsListViewAdapter) {
    // Overwrites any adapter set earlier, as the other two inject methods do for their fields.
    instance.newsListViewAdapter = newsListViewAdapter;
  }
}
