/*
 * Sets the three injected fields of BProfileFeedFragment from providers: presenter, list view and
 * adapter. injectMembers fetches one value from each provider and assigns it through the public
 * static setters. Those setters write the fields directly, which works because the fragment
 * declares the fields protected and this class is in the same package.
 */
package com.wellatro.news.profile.business.presentation;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BProfileFeedFragment_MembersInjector implements MembersInjector<BProfileFeedFragment> {
  private final Provider<BProfileFeedPresenter> presenterProvider;

  private final Provider<INewsListV2> newsListViewProvider;

  private final Provider<INewsAdapter> newsAdapterProvider;

  public BProfileFeedFragment_MembersInjector(Provider<BProfileFeedPresenter> presenterProvider, Provider<INewsListV2> newsListViewProvider, Provider<INewsAdapter> newsAdapterProvider) {
    this.presenterProvider = presenterProvider;
    this.newsListViewProvider = newsListViewProvider;
    this.newsAdapterProvider = newsAdapterProvider;
  }

  public static MembersInjector<BProfileFeedFragment> create(Provider<BProfileFeedPresenter> presenterProvider, Provider<INewsListV2> newsListViewProvider, Provider<INewsAdapter> newsAdapterProvider) {
    return new BProfileFeedFragment_MembersInjector(presenterProvider, newsListViewProvider, newsAdapterProvider);}

  @Override
  public void injectMembers(BProfileFeedFragment instance) {
    // Calls get() once per provider on each call. Injecting again replaces the fields with
    // whatever the providers return next.
    injectPresenter(instance, presenterProvider.get());
    injectNewsListView(instance, newsListViewProvider.get());
    injectNewsAdapter(instance, newsAdapterProvider.get());
  }

  public static void injectPresenter(BProfileFeedFragment instance,
      BProfileFeedPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectNewsListView(BProfileFeedFragment instance,
      INewsListV2 newsListView) {
    instance.newsListView = newsListView;
  }

  public static void injectNewsAdapter(BProfileFeedFragment instance,
      INewsAdapter newsAdapter) {
    instance.newsAdapter = newsAdapter;
  }
}
