/*
 * Injects presenter, list view and adapter into a BProfileVineFragment. injectMembers first runs
 * the VerticalFragment_MembersInjector setters on the instance, then this class's own setters. The
 * fragment declares its own fields with those names, so they are filled separately. Each setter
 * call takes a separate value from its provider.
 */
package com.wellatro.news.profile.business.presentation;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newslist.newstructure.vertical.presentation.VerticalFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.vertical.presentation.VerticalPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BProfileVineFragment_MembersInjector implements MembersInjector<BProfileVineFragment> {
  private final Provider<VerticalPresenter> presenterProvider;

  private final Provider<INewsListV2> newsListViewProvider;

  private final Provider<INewsAdapter> newsListViewAdapterProvider;

  public BProfileVineFragment_MembersInjector(Provider<VerticalPresenter> presenterProvider,
      Provider<INewsListV2> newsListViewProvider,
      Provider<INewsAdapter> newsListViewAdapterProvider) {
    this.presenterProvider = presenterProvider;
    this.newsListViewProvider = newsListViewProvider;
    this.newsListViewAdapterProvider = newsListViewAdapterProvider;
  }

  public static MembersInjector<BProfileVineFragment> create(
      Provider<VerticalPresenter> presenterProvider, Provider<INewsListV2> newsListViewProvider,
      Provider<INewsAdapter> newsListViewAdapterProvider) {
    return new BProfileVineFragment_MembersInjector(presenterProvider, newsListViewProvider, newsListViewAdapterProvider);
  }

  @Override
  public void injectMembers(BProfileVineFragment instance) {
    // Base-class injection comes first, then the fragment's own fields below.
    VerticalFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
    VerticalFragment_MembersInjector.injectNewsListView(instance, newsListViewProvider.get());
    VerticalFragment_MembersInjector.injectNewsListViewAdapter(instance, newsListViewAdapterProvider.get());
    // These are new provider calls; they match the values above only if a provider returns the
    // same instance each time.
    injectPresenter(instance, presenterProvider.get());
    injectNewsListView(instance, newsListViewProvider.get());
    injectNewsListViewAdapter(instance, newsListViewAdapterProvider.get());
  }

  /**
   * These setters assign the fields directly, which works because the fields are package-private
   * and this class is in the same package.
   */
  public static void injectPresenter(BProfileVineFragment instance, VerticalPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectNewsListView(BProfileVineFragment instance, INewsListV2 newsListView) {
    instance.newsListView = newsListView;
  }

  public static void injectNewsListViewAdapter(BProfileVineFragment instance,
      INewsAdapter newsListViewAdapter) {
    instance.newsListViewAdapter = newsListViewAdapter;
  }
}
