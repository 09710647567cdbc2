/*
 * Dagger members injector that fills the four injected fields of WellatroHaoFeedFragment from
 * providers given at construction. injectMembers asks each provider for a value once per call and
 * stores it. The presenter, list view and adapter go through the base channel fragment's static
 * helpers, and the empty view goes through this class's own static helper. Whether separate
 * injections share instances depends on how the providers are scoped, not on this class.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.yidianhaofeed;

import com.wellatro.news.ui.newslist.newstructure.channel.common.BaseChannelFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.channel.common.IChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.empty.EmptyWellatroHaoChannelView;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WellatroHaoFeedFragment_MembersInjector implements MembersInjector<WellatroHaoFeedFragment> {
  private final Provider<IChannelPresenter> presenterProvider;

  private final Provider<INewsListV2> newsListViewProvider;

  private final Provider<INewsAdapter> newsAdapterProvider;

  private final Provider<EmptyWellatroHaoChannelView> emptyViewProvider;

  public WellatroHaoFeedFragment_MembersInjector(
      Provider<IChannelPresenter> presenterProvider,
      Provider<INewsListV2> newsListViewProvider,
      Provider<INewsAdapter> newsAdapterProvider,
      Provider<EmptyWellatroHaoChannelView> emptyViewProvider) {
    this.presenterProvider = presenterProvider;
    this.newsListViewProvider = newsListViewProvider;
    this.newsAdapterProvider = newsAdapterProvider;
    this.emptyViewProvider = emptyViewProvider;
  }

  /**
   * Static entry point a component uses to build the injector; it only stores the providers and
   * resolves none of them.
   */
  public static MembersInjector<WellatroHaoFeedFragment> create(
      Provider<IChannelPresenter> presenterProvider,
      Provider<INewsListV2> newsListViewProvider,
      Provider<INewsAdapter> newsAdapterProvider,
      Provider<EmptyWellatroHaoChannelView> emptyViewProvider) {
    return new WellatroHaoFeedFragment_MembersInjector(
        presenterProvider, newsListViewProvider, newsAdapterProvider, emptyViewProvider);
  }

  @Override
  public void injectMembers(WellatroHaoFeedFragment instance) {
    // Base-class fields are set first, then the empty view, each provider being resolved here at
    // injection time rather than when the injector was built.
    BaseChannelFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
    BaseChannelFragment_MembersInjector.injectNewsListView(instance, newsListViewProvider.get());
    BaseChannelFragment_MembersInjector.injectNewsAdapter(instance, newsAdapterProvider.get());
    injectEmptyView(instance, emptyViewProvider.get());
  }

  /**
   * Assigns the fragment's package-visible emptyView field directly, which is why that field
   * cannot be private.
   */
  public static void injectEmptyView(
      WellatroHaoFeedFragment instance, EmptyWellatroHaoChannelView emptyView) {
    instance.emptyView = emptyView;
  }
}
