/*
 * Writes a CProfileFeedFragment's presenter, list and adapter fields from providers. Each
 * injectMembers call fetches one value from each provider and assigns it directly to the public
 * field. The fields must be filled before the fragment's create methods and event handler read
 * them.
 */
package com.wellatro.news.profile.client;

import com.wellatro.thor.presentation.IRefreshAdapter;
import com.wellatro.thor.presentation.IRefreshList;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CProfileFeedFragment_MembersInjector implements MembersInjector<CProfileFeedFragment> {
  private final Provider<ICProfileFeedPresenter> presenterProvider;

  private final Provider<IRefreshList> newsRecyclerViewV2Provider;

  private final Provider<IRefreshAdapter> adapterProvider;

  /**
   * The providers are only stored here. Values are fetched in injectMembers.
   */
  public CProfileFeedFragment_MembersInjector(
      Provider<ICProfileFeedPresenter> presenterProvider,
      Provider<IRefreshList> newsRecyclerViewV2Provider,
      Provider<IRefreshAdapter> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.newsRecyclerViewV2Provider = newsRecyclerViewV2Provider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<CProfileFeedFragment> create(
      Provider<ICProfileFeedPresenter> presenterProvider,
      Provider<IRefreshList> newsRecyclerViewV2Provider,
      Provider<IRefreshAdapter> adapterProvider) {
    return new CProfileFeedFragment_MembersInjector(presenterProvider, newsRecyclerViewV2Provider, adapterProvider);
  }

  @Override
  public void injectMembers(CProfileFeedFragment instance) {
    // Each provider's get is called once per injection, in the order presenter, list, adapter.
    injectPresenter(instance, presenterProvider.get());
    injectNewsRecyclerViewV2(instance, newsRecyclerViewV2Provider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectPresenter(
      CProfileFeedFragment instance, ICProfileFeedPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectNewsRecyclerViewV2(
      CProfileFeedFragment instance, IRefreshList newsRecyclerViewV2) {
    instance.newsRecyclerViewV2 = newsRecyclerViewV2;
  }

  /**
   * The adapter is stored as a raw IRefreshAdapter. The fragment later casts it to
   * ProfileFeedAdapter.
   */
  public static void injectAdapter(CProfileFeedFragment instance, IRefreshAdapter adapter) {
    instance.adapter = adapter;
  }
}
