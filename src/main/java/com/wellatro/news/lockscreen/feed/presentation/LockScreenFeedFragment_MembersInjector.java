/*
 * Fills the three @Inject fields of LockScreenFeedFragment from the providers given at
 * construction. injectMembers calls get on each provider once per call, in the order presenter,
 * adapter, list view. It writes each result straight into the matching field, and the static
 * inject methods each do that single assignment.
 */
package com.wellatro.news.lockscreen.feed.presentation;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.thor.presentation.IRefreshList;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LockScreenFeedFragment_MembersInjector implements MembersInjector<LockScreenFeedFragment> {
  private final Provider<LockScreenFeedPresenter> presenterProvider;

  private final Provider<INewsAdapter> adapterProvider;

  private final Provider<IRefreshList> newsListViewProvider;

  public LockScreenFeedFragment_MembersInjector(
      Provider<LockScreenFeedPresenter> presenterProvider,
      Provider<INewsAdapter> adapterProvider,
      Provider<IRefreshList> newsListViewProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
    this.newsListViewProvider = newsListViewProvider;
  }

  public static MembersInjector<LockScreenFeedFragment> create(
      Provider<LockScreenFeedPresenter> presenterProvider,
      Provider<INewsAdapter> adapterProvider,
      Provider<IRefreshList> newsListViewProvider) {
    return new LockScreenFeedFragment_MembersInjector(presenterProvider, adapterProvider, newsListViewProvider);
  }

  /**
   * Whether each get returns a new or a shared object depends on the provider's binding, not on
   * this class.
   */
  @Override
  public void injectMembers(LockScreenFeedFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectNewsListView(instance, newsListViewProvider.get());
  }

  /**
   * Direct field writes work only because the fields are package-private and this class shares
   * their package. Making them private would break these assignments.
   */
  public static void injectPresenter(LockScreenFeedFragment instance,
      LockScreenFeedPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(LockScreenFeedFragment instance, INewsAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectNewsListView(LockScreenFeedFragment instance, IRefreshList newsListView) {
    instance.newsListView = newsListView;
  }
}
