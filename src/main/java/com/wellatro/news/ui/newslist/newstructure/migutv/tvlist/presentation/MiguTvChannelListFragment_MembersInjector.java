/*
 * Fills MiguTvChannelListFragment's three @Inject fields from providers. injectMembers takes one
 * value from each provider, in the order presenter, adapter, list view, and writes it straight
 * into the field. The static inject methods let a caller set a single field without an injector
 * instance. Direct field access works because those fields are package-private in the fragment and
 * this class shares its package.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation;

import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation.adapter.MiguTvChannelItemAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MiguTvChannelListFragment_MembersInjector implements MembersInjector<MiguTvChannelListFragment> {
  private final Provider<MiguTvChannelListPresenter> presenterProvider;

  private final Provider<MiguTvChannelItemAdapter> newsAdapterProvider;

  private final Provider<INewsListV2> newsListViewProvider;

  public MiguTvChannelListFragment_MembersInjector(
      Provider<MiguTvChannelListPresenter> presenterProvider,
      Provider<MiguTvChannelItemAdapter> newsAdapterProvider,
      Provider<INewsListV2> newsListViewProvider) {
    this.presenterProvider = presenterProvider;
    this.newsAdapterProvider = newsAdapterProvider;
    this.newsListViewProvider = newsListViewProvider;
  }

  public static MembersInjector<MiguTvChannelListFragment> create(
      Provider<MiguTvChannelListPresenter> presenterProvider,
      Provider<MiguTvChannelItemAdapter> newsAdapterProvider,
      Provider<INewsListV2> newsListViewProvider) {
    return new MiguTvChannelListFragment_MembersInjector(
        presenterProvider, newsAdapterProvider, newsListViewProvider);
  }

  @Override
  public void injectMembers(MiguTvChannelListFragment instance) {
    // Each injectMembers call asks every provider again, so whether instances are shared depends
    // on how each provider is scoped.
    injectPresenter(instance, presenterProvider.get());
    injectNewsAdapter(instance, newsAdapterProvider.get());
    injectNewsListView(instance, newsListViewProvider.get());
  }

  public static void injectPresenter(
      MiguTvChannelListFragment instance, MiguTvChannelListPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectNewsAdapter(
      MiguTvChannelListFragment instance, MiguTvChannelItemAdapter newsAdapter) {
    instance.newsAdapter = newsAdapter;
  }

  public static void injectNewsListView(
      MiguTvChannelListFragment instance, INewsListV2 newsListView) {
    instance.newsListView = newsListView;
  }
}
