/*
 * Dagger members injector that fills the three injected fields of BaseChannelFragment. It keeps
 * one provider per field, and injectMembers pulls one instance from each provider and assigns it
 * to presenter, newsListView and newsAdapter. The static inject methods assign a given value
 * directly, with no provider involved. This works because the fields are protected and this class
 * is in the same package.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.common;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseChannelFragment_MembersInjector implements MembersInjector<BaseChannelFragment> {
  private final Provider<IChannelPresenter> presenterProvider;

  private final Provider<INewsListV2> newsListViewProvider;

  private final Provider<INewsAdapter> newsAdapterProvider;

  public BaseChannelFragment_MembersInjector(
      Provider<IChannelPresenter> presenterProvider,
      Provider<INewsListV2> newsListViewProvider,
      Provider<INewsAdapter> newsAdapterProvider) {
    this.presenterProvider = presenterProvider;
    this.newsListViewProvider = newsListViewProvider;
    this.newsAdapterProvider = newsAdapterProvider;
  }

  public static MembersInjector<BaseChannelFragment> create(
      Provider<IChannelPresenter> presenterProvider,
      Provider<INewsListV2> newsListViewProvider,
      Provider<INewsAdapter> newsAdapterProvider) {
    return new BaseChannelFragment_MembersInjector(
        presenterProvider, newsListViewProvider, newsAdapterProvider);
  }

  /**
   * Each call asks every provider for a value once, so whether fragments share objects depends on
   * how the providers are scoped.
   */
  @Override
  public void injectMembers(BaseChannelFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectNewsListView(instance, newsListViewProvider.get());
    injectNewsAdapter(instance, newsAdapterProvider.get());
  }

  /**
   * Plain field assignments that skip the providers, usable by other injectors that already hold
   * the value.
   */
  public static void injectPresenter(
      BaseChannelFragment instance, IChannelPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectNewsListView(
      BaseChannelFragment instance, INewsListV2 newsListView) {
    instance.newsListView = newsListView;
  }

  public static void injectNewsAdapter(BaseChannelFragment instance, INewsAdapter newsAdapter) {
    instance.newsAdapter = newsAdapter;
  }
}
