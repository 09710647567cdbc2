/*
 * Fills a KuaiXunChannelFragment's presenter, list view and adapter from three providers by
 * passing each value to BaseChannelFragment_MembersInjector's static setters, which hold the
 * actual assignment logic for these inherited members.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.kuaixun;

import com.wellatro.news.ui.newslist.newstructure.channel.common.BaseChannelFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.channel.common.IChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds only the providers, so each value is fetched fresh at injection time rather than captured
 * at construction.
 */
public final class KuaiXunChannelFragment_MembersInjector implements MembersInjector<KuaiXunChannelFragment> {
  private final Provider<IChannelPresenter> presenterProvider;
  private final Provider<INewsListV2> newsListViewProvider;
  private final Provider<INewsAdapter> newsAdapterProvider;
  public KuaiXunChannelFragment_MembersInjector(Provider<IChannelPresenter> presenterProvider,
      Provider<INewsListV2> newsListViewProvider, 
      Provider<INewsAdapter> newsAdapterProvider) {
    this.presenterProvider = presenterProvider;
    this.newsListViewProvider = newsListViewProvider;
    this.newsAdapterProvider = newsAdapterProvider;
  }
  public static MembersInjector<KuaiXunChannelFragment> create(Provider<IChannelPresenter> presenterProvider,
      Provider<INewsListV2> newsListViewProvider, 
      Provider<INewsAdapter> newsAdapterProvider) {
          // Static entry point that does the same as the constructor.
          return new KuaiXunChannelFragment_MembersInjector(presenterProvider, newsListViewProvider, newsAdapterProvider);}

  @Override
  public void injectMembers(KuaiXunChannelFragment instance) {
    // Each get() is called once per injectMembers call, in the order presenter, list view,
    // adapter; whether repeated injections share instances depends on how the providers are bound.
    BaseChannelFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
    BaseChannelFragment_MembersInjector.injectNewsListView(instance, newsListViewProvider.get());
    BaseChannelFragment_MembersInjector.injectNewsAdapter(instance, newsAdapterProvider.get());
  }
}
