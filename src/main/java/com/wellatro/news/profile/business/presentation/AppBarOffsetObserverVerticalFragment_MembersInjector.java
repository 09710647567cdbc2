/*
 * Fills the injected fields of AppBarOffsetObserverVerticalFragment from three providers: the
 * presenter, the news list view and the adapter. It has no setters of its own. Each value is
 * fetched and handed to the static setters of VerticalFragment_MembersInjector, the parent class's
 * injector.
 */
package com.wellatro.news.profile.business.presentation;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newslist.newstructure.vertical.presentation.VerticalFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.vertical.presentation.VerticalPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppBarOffsetObserverVerticalFragment_MembersInjector implements MembersInjector<AppBarOffsetObserverVerticalFragment> {
  private final Provider<VerticalPresenter> presenterProvider;

  private final Provider<INewsListV2> newsListViewProvider;

  private final Provider<INewsAdapter> newsListViewAdapterProvider;

  public AppBarOffsetObserverVerticalFragment_MembersInjector(Provider<VerticalPresenter> presenterProvider, Provider<INewsListV2> newsListViewProvider, Provider<INewsAdapter> newsListViewAdapterProvider) {
    this.presenterProvider = presenterProvider;
    this.newsListViewProvider = newsListViewProvider;
    this.newsListViewAdapterProvider = newsListViewAdapterProvider;
  }

  /**
   * Static entry point that does the same as the constructor and returns the result as the
   * MembersInjector interface.
   */
  public static MembersInjector<AppBarOffsetObserverVerticalFragment> create(Provider<VerticalPresenter> presenterProvider, Provider<INewsListV2> newsListViewProvider, Provider<INewsAdapter> newsListViewAdapterProvider) {
    return new AppBarOffsetObserverVerticalFragment_MembersInjector(presenterProvider, newsListViewProvider, newsListViewAdapterProvider);}

  @Override
  public void injectMembers(AppBarOffsetObserverVerticalFragment instance) {
    // Calls get() once on each provider per injection, in the order presenter, list view, adapter.
    // A provider that creates new objects therefore gives each fragment its own instances.
    VerticalFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
    VerticalFragment_MembersInjector.injectNewsListView(instance, newsListViewProvider.get());
    VerticalFragment_MembersInjector.injectNewsListViewAdapter(instance, newsListViewAdapterProvider.get());
  }
}
