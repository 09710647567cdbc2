/*
 * Builds NewsListViewV2 instances for the dependency graph: get constructs the view from the
 * supplied Context and then sets its adapter through the members injector, asking each provider
 * once per call.
 */
package com.wellatro.news.ui.newslist.newstructure.common.list;

import android.content.Context;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsListViewV2_Factory implements Factory<NewsListViewV2> {
  private final Provider<Context> contextProvider;

  private final Provider<INewsAdapter> mAdapterProvider;

  public NewsListViewV2_Factory(
      Provider<Context> contextProvider, Provider<INewsAdapter> mAdapterProvider) {
    this.contextProvider = contextProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  @Override
  public NewsListViewV2 get() {
    return provideInstance(contextProvider, mAdapterProvider);
  }

  public static NewsListViewV2 provideInstance(
      Provider<Context> contextProvider, Provider<INewsAdapter> mAdapterProvider) {
    // Constructor first, adapter second: setNewsAdapter needs a finished view, since it passes
    // this instance to the adapter.
    NewsListViewV2 instance = new NewsListViewV2(contextProvider.get());
    NewsListViewV2_MembersInjector.injectSetNewsAdapter(instance, mAdapterProvider.get());
    return instance;
  }

  public static NewsListViewV2_Factory create(
      Provider<Context> contextProvider, Provider<INewsAdapter> mAdapterProvider) {
    return new NewsListViewV2_Factory(contextProvider, mAdapterProvider);
  }

  /**
   * Builds the view with no adapter set; callers must inject members themselves.
   */
  public static NewsListViewV2 newNewsListViewV2(Context context) {
    return new NewsListViewV2(context);
  }
}
