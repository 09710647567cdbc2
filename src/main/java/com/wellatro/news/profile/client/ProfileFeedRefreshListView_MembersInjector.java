/*
 * Dagger members injector for ProfileFeedRefreshListView. It keeps providers for both adapters,
 * the layout manager and the item decoration, and applies them to an existing view through its
 * injected setter methods. The static inject helpers are shared with
 * ProfileFeedRefreshListView_Factory, so both paths call the setters the same way.
 */
package com.wellatro.news.profile.client;

import android.support.v7.widget.RecyclerView;

import com.wellatro.thor.presentation.IRefreshAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileFeedRefreshListView_MembersInjector
    implements MembersInjector<ProfileFeedRefreshListView> {
  private final Provider<ProfileFeedAdapter> adapterProvider;

  private final Provider<IRefreshAdapter> mAdapterProvider;

  private final Provider<RecyclerView.LayoutManager> layoutManagerProvider;

  private final Provider<RecyclerView.ItemDecoration> itemDecorationProvider;

  public ProfileFeedRefreshListView_MembersInjector(
      Provider<ProfileFeedAdapter> adapterProvider,
      Provider<IRefreshAdapter> mAdapterProvider,
      Provider<RecyclerView.LayoutManager> layoutManagerProvider,
      Provider<RecyclerView.ItemDecoration> itemDecorationProvider) {
    this.adapterProvider = adapterProvider;
    this.mAdapterProvider = mAdapterProvider;
    this.layoutManagerProvider = layoutManagerProvider;
    this.itemDecorationProvider = itemDecorationProvider;
  }

  public static MembersInjector<ProfileFeedRefreshListView> create(
      Provider<ProfileFeedAdapter> adapterProvider,
      Provider<IRefreshAdapter> mAdapterProvider,
      Provider<RecyclerView.LayoutManager> layoutManagerProvider,
      Provider<RecyclerView.ItemDecoration> itemDecorationProvider) {
    return new ProfileFeedRefreshListView_MembersInjector(
        adapterProvider, mAdapterProvider, layoutManagerProvider, itemDecorationProvider);
  }

  /**
   * The setters run in a fixed order: refresh adapter, news adapter, layout manager, decoration.
   * Because the news adapter is set second, it is the one left on the view.
   */
  @Override
  public void injectMembers(ProfileFeedRefreshListView instance) {
    injectSetRefreshAdapter(instance, adapterProvider.get());
    injectSetNewsAdapter(instance, mAdapterProvider.get());
    injectSetNewsLayoutManager(instance, layoutManagerProvider.get());
    injectAddNewsItemDecoration(instance, itemDecorationProvider.get());
  }

  /**
   * Each static helper forwards one value to the matching setter on the view without checking it;
   * the decoration helper is the only path where a null value is tolerated.
   */
  public static void injectSetRefreshAdapter(
      ProfileFeedRefreshListView instance, ProfileFeedAdapter mAdapter) {
    instance.setRefreshAdapter(mAdapter);
  }

  public static void injectSetNewsAdapter(
      ProfileFeedRefreshListView instance, IRefreshAdapter mAdapter) {
    instance.setNewsAdapter(mAdapter);
  }

  public static void injectSetNewsLayoutManager(
      ProfileFeedRefreshListView instance, RecyclerView.LayoutManager layoutManager) {
    instance.setNewsLayoutManager(layoutManager);
  }

  public static void injectAddNewsItemDecoration(
      ProfileFeedRefreshListView instance, RecyclerView.ItemDecoration decor) {
    instance.addNewsItemDecoration(decor);
  }
}
