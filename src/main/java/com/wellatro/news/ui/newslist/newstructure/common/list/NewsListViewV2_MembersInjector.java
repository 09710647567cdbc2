/*
 * Sets the adapter on an already constructed NewsListViewV2 by calling its @Inject setNewsAdapter
 * method with a value taken from the adapter provider.
 */
package com.wellatro.news.ui.newslist.newstructure.common.list;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsListViewV2_MembersInjector implements MembersInjector<NewsListViewV2> {
  private final Provider<INewsAdapter> mAdapterProvider;

  public NewsListViewV2_MembersInjector(Provider<INewsAdapter> mAdapterProvider) {
    this.mAdapterProvider = mAdapterProvider;
  }

  public static MembersInjector<NewsListViewV2> create(Provider<INewsAdapter> mAdapterProvider) {
    return new NewsListViewV2_MembersInjector(mAdapterProvider);
  }

  @Override
  public void injectMembers(NewsListViewV2 instance) {
    injectSetNewsAdapter(instance, mAdapterProvider.get());
  }

  /**
   * Static so the factory can reuse it on a view it has just created, without building an
   * injector.
   */
  public static void injectSetNewsAdapter(NewsListViewV2 instance, INewsAdapter mAdapter) {
    instance.setNewsAdapter(mAdapter);
  }
}
