/*
 * Fills the real-estate channel fragment's injected fields through the Dagger MembersInjector
 * contract. It holds one provider for each of the presenter, the news list view and the news
 * adapter. On each injection it asks every provider for a value and hands that value to the base
 * channel fragment's static setters, so the fields declared on the base class are filled without
 * the fragment setting them itself.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.realestate;

import com.wellatro.news.ui.newslist.newstructure.channel.common.BaseChannelFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.channel.common.IChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RealEstateChannelFragment_MembersInjector implements MembersInjector<RealEstateChannelFragment> {
  /**
   * The three providers are fixed at construction; a new value is read from each one on every
   * injectMembers call.
   */
  private final Provider<IChannelPresenter> presenterProvider;

  private final Provider<INewsListV2> newsListViewProvider;

  private final Provider<INewsAdapter> newsAdapterProvider;

  public RealEstateChannelFragment_MembersInjector(
      Provider<IChannelPresenter> presenterProvider,
      Provider<INewsListV2> newsListViewProvider,
      Provider<INewsAdapter> newsAdapterProvider) {
    this.presenterProvider = presenterProvider;
    this.newsListViewProvider = newsListViewProvider;
    this.newsAdapterProvider = newsAdapterProvider;
  }

  /**
   * Static entry point that builds the injector from the three providers.
   */
  public static MembersInjector<RealEstateChannelFragment> create(
      Provider<IChannelPresenter> presenterProvider,
      Provider<INewsListV2> newsListViewProvider,
      Provider<INewsAdapter> newsAdapterProvider) {
    return new RealEstateChannelFragment_MembersInjector(presenterProvider, newsListViewProvider, newsAdapterProvider);
  }

  @Override
  public void injectMembers(RealEstateChannelFragment instance) {
    // Each provider's get is called exactly once per injection, in the order presenter, list view,
    // adapter.
    BaseChannelFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
    BaseChannelFragment_MembersInjector.injectNewsListView(instance, newsListViewProvider.get());
    BaseChannelFragment_MembersInjector.injectNewsAdapter(instance, newsAdapterProvider.get());
  }
}
