/*
 * Dagger MembersInjector for HotChannelFragment that fills the three fields the fragment inherits
 * from BaseChannelFragment. Each provider is asked for a value once per injectMembers call. The
 * values are handed to the base class's static inject helpers, so the injected state lives in
 * BaseChannelFragment and not in the fragment's own fields.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.hot.presentation;

import com.wellatro.news.ui.newslist.newstructure.channel.common.BaseChannelFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.channel.common.IChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HotChannelFragment_MembersInjector implements MembersInjector<HotChannelFragment> {
  private final Provider<IChannelPresenter> presenterProvider;

  private final Provider<INewsListV2> newsListViewProvider;

  private final Provider<INewsAdapter> newsAdapterProvider;

  /**
   * Holds the providers without resolving them; nothing is resolved until injectMembers runs.
   */
  public HotChannelFragment_MembersInjector(
      Provider<IChannelPresenter> presenterProvider,
      Provider<INewsListV2> newsListViewProvider,
      Provider<INewsAdapter> newsAdapterProvider) {
    this.presenterProvider = presenterProvider;
    this.newsListViewProvider = newsListViewProvider;
    this.newsAdapterProvider = newsAdapterProvider;
  }

  public static MembersInjector<HotChannelFragment> create(
      Provider<IChannelPresenter> presenterProvider,
      Provider<INewsListV2> newsListViewProvider,
      Provider<INewsAdapter> newsAdapterProvider) {
    return new HotChannelFragment_MembersInjector(
        presenterProvider, newsListViewProvider, newsAdapterProvider);
  }

  @Override
  public void injectMembers(HotChannelFragment instance) {
    // Assigns the presenter first, then the list view, then the adapter. The fragment reads the
    // presenter right after inject returns in onCreateView.
    BaseChannelFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
    BaseChannelFragment_MembersInjector.injectNewsListView(instance, newsListViewProvider.get());
    BaseChannelFragment_MembersInjector.injectNewsAdapter(instance, newsAdapterProvider.get());
  }
}
