/*
 * Fills the three @Inject fields of VerticalNavigationFragment for Dagger. The injector holds one
 * provider per field. injectMembers asks each provider for a value, in the order presenter, list
 * view, adapter, and writes it through a static helper. The helpers assign the package-private
 * fields directly, which is why this class sits in the fragment's package.
 */
package com.wellatro.news.ui.newslist.newstructure.navigation.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerticalNavigationFragment_MembersInjector
    implements MembersInjector<VerticalNavigationFragment> {
  private final Provider<VerticalNavigationPresenter> presenterProvider;

  private final Provider<VerticalNavigationRefreshListView> newsListViewProvider;

  private final Provider<VerticalNavigationAdapter> newsListViewAdapterProvider;

  public VerticalNavigationFragment_MembersInjector(
      Provider<VerticalNavigationPresenter> presenterProvider,
      Provider<VerticalNavigationRefreshListView> newsListViewProvider,
      Provider<VerticalNavigationAdapter> newsListViewAdapterProvider) {
    this.presenterProvider = presenterProvider;
    this.newsListViewProvider = newsListViewProvider;
    this.newsListViewAdapterProvider = newsListViewAdapterProvider;
  }

  public static MembersInjector<VerticalNavigationFragment> create(
      Provider<VerticalNavigationPresenter> presenterProvider,
      Provider<VerticalNavigationRefreshListView> newsListViewProvider,
      Provider<VerticalNavigationAdapter> newsListViewAdapterProvider) {
    return new VerticalNavigationFragment_MembersInjector(
        presenterProvider, newsListViewProvider, newsListViewAdapterProvider);
  }

  /**
   * Each provider's get() runs only when injectMembers is called, so any object a provider
   * constructs is created at injection time, not when the injector is built.
   */
  @Override
  public void injectMembers(VerticalNavigationFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectNewsListView(instance, newsListViewProvider.get());
    injectNewsListViewAdapter(instance, newsListViewAdapterProvider.get());
  }

  /**
   * These static helpers let a caller set a single field with a value it already holds, without
   * building an injector.
   */
  public static void injectPresenter(
      VerticalNavigationFragment instance, VerticalNavigationPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectNewsListView(
      VerticalNavigationFragment instance, VerticalNavigationRefreshListView newsListView) {
    instance.newsListView = newsListView;
  }

  public static void injectNewsListViewAdapter(
      VerticalNavigationFragment instance, VerticalNavigationAdapter newsListViewAdapter) {
    instance.newsListViewAdapter = newsListViewAdapter;
  }
}
