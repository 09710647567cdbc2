/*
 * Fills the five injected fields of a SearchChannelFragment: the presenter, the news list view,
 * the news adapter, the empty view and the empty-view presenter. Each field has its own Provider,
 * held from construction. injectMembers asks each Provider for one value and passes it to a static
 * helper that writes the field. The helpers assign fields directly, so those fields must be
 * visible from this package. The helpers can also be called on their own with ready values.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.presentation;

import com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.empty.EmptyViewWithRecommendChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.empty.EmptyViewWithRecommendChannelsView;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger MembersInjector for SearchChannelFragment, holding one Provider per injected field and no
 * other state.
 */
public final class SearchChannelFragment_MembersInjector implements
    MembersInjector<SearchChannelFragment> {
  /**
   * Each Provider is asked for a value on every injectMembers call, so whether two fragments share
   * an object depends only on that Provider.
   */
  private final Provider<SearchChannelPresenter> presenterProvider;

  private final Provider<INewsListV2> newsListViewProvider;

  private final Provider<INewsAdapter> newsAdapterProvider;

  private final Provider<EmptyViewWithRecommendChannelsView> emptyViewProvider;

  private final Provider<EmptyViewWithRecommendChannelPresenter> emptyViewPresenterProvider;

  public SearchChannelFragment_MembersInjector(
      Provider<SearchChannelPresenter> presenterProvider,
      Provider<INewsListV2> newsListViewProvider,
      Provider<INewsAdapter> newsAdapterProvider,
      Provider<EmptyViewWithRecommendChannelsView> emptyViewProvider,
      Provider<EmptyViewWithRecommendChannelPresenter> emptyViewPresenterProvider) {  
    this.presenterProvider = presenterProvider;  
    this.newsListViewProvider = newsListViewProvider;  
    this.newsAdapterProvider = newsAdapterProvider;  
    this.emptyViewProvider = emptyViewProvider;  
    this.emptyViewPresenterProvider = emptyViewPresenterProvider;
  }

  /**
   * Static factory that does the same as the constructor, keeping the argument order presenter,
   * list view, adapter, empty view, empty-view presenter.
   */
  public static MembersInjector<SearchChannelFragment> create(
      Provider<SearchChannelPresenter> presenterProvider,
      Provider<INewsListV2> newsListViewProvider,
      Provider<INewsAdapter> newsAdapterProvider,
      Provider<EmptyViewWithRecommendChannelsView> emptyViewProvider,
      Provider<EmptyViewWithRecommendChannelPresenter> emptyViewPresenterProvider) {  
    return new SearchChannelFragment_MembersInjector(
        presenterProvider, newsListViewProvider, newsAdapterProvider, emptyViewProvider, emptyViewPresenterProvider);
  }

  @Override
  public void injectMembers(SearchChannelFragment instance) {  
    // Fields are set in a fixed order, one Provider get() per field; if a Provider throws, the
    // fields after it stay unset.
    injectPresenter(instance, presenterProvider.get());
    injectNewsListView(instance, newsListViewProvider.get());
    injectNewsAdapter(instance, newsAdapterProvider.get());
    injectEmptyView(instance, emptyViewProvider.get());
    injectEmptyViewPresenter(instance, emptyViewPresenterProvider.get());
  }

  /**
   * No null check: a null presenter is stored as null and fails only when the fragment uses it.
   */
  public static void injectPresenter(SearchChannelFragment instance,
      SearchChannelPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectNewsListView(SearchChannelFragment instance,
      INewsListV2 newsListView) {
    instance.newsListView = newsListView;
  }

  public static void injectNewsAdapter(SearchChannelFragment instance,
      INewsAdapter newsAdapter) {
    instance.newsAdapter = newsAdapter;
  }

  public static void injectEmptyView(SearchChannelFragment instance,
      EmptyViewWithRecommendChannelsView emptyView) {
    instance.emptyView = emptyView;
  }

  public static void injectEmptyViewPresenter(SearchChannelFragment instance,
      EmptyViewWithRecommendChannelPresenter emptyViewPresenter) {
    instance.emptyViewPresenter = emptyViewPresenter;
  }
}
