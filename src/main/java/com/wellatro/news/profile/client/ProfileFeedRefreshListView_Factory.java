/*
 * Dagger factory for ProfileFeedRefreshListView. It holds one provider per dependency, builds the
 * view with its Context constructor, then calls the four injected setters through
 * ProfileFeedRefreshListView_MembersInjector. It pulls a fresh value from every provider on each
 * get().
 */
package com.wellatro.news.profile.client;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.wellatro.thor.presentation.IRefreshAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileFeedRefreshListView_Factory
    implements Factory<ProfileFeedRefreshListView> {
  private final Provider<Context> contextProvider;

  private final Provider<ProfileFeedAdapter> adapterProvider;

  private final Provider<IRefreshAdapter> mAdapterProvider;

  private final Provider<RecyclerView.LayoutManager> layoutManagerProvider;

  private final Provider<RecyclerView.ItemDecoration> itemDecorationProvider;

  public ProfileFeedRefreshListView_Factory(
      Provider<Context> contextProvider,
      Provider<ProfileFeedAdapter> adapterProvider,
      Provider<IRefreshAdapter> mAdapterProvider,
      Provider<RecyclerView.LayoutManager> layoutManagerProvider,
      Provider<RecyclerView.ItemDecoration> itemDecorationProvider) {
    this.contextProvider = contextProvider;
    this.adapterProvider = adapterProvider;
    this.mAdapterProvider = mAdapterProvider;
    this.layoutManagerProvider = layoutManagerProvider;
    this.itemDecorationProvider = itemDecorationProvider;
  }

  /**
   * Each call builds and wires a new view.
   */
  @Override
  public ProfileFeedRefreshListView get() {
    return provideInstance(
        contextProvider,
        adapterProvider,
        mAdapterProvider,
        layoutManagerProvider,
        itemDecorationProvider);
  }

  public static ProfileFeedRefreshListView provideInstance(
      Provider<Context> contextProvider,
      Provider<ProfileFeedAdapter> adapterProvider,
      Provider<IRefreshAdapter> mAdapterProvider,
      Provider<RecyclerView.LayoutManager> layoutManagerProvider,
      Provider<RecyclerView.ItemDecoration> itemDecorationProvider) {
    // The view is constructed first, so the setters run on a fully built instance.
    ProfileFeedRefreshListView instance = new ProfileFeedRefreshListView(contextProvider.get());
    // The ProfileFeedAdapter is attached first and is then replaced by the IRefreshAdapter
    // attached next; both are still requested from their providers.
    ProfileFeedRefreshListView_MembersInjector.injectSetRefreshAdapter(
        instance, adapterProvider.get());
    ProfileFeedRefreshListView_MembersInjector.injectSetNewsAdapter(
        instance, mAdapterProvider.get());
    ProfileFeedRefreshListView_MembersInjector.injectSetNewsLayoutManager(
        instance, layoutManagerProvider.get());
    // The decoration provider may yield null, which addNewsItemDecoration ignores.
    ProfileFeedRefreshListView_MembersInjector.injectAddNewsItemDecoration(
        instance, itemDecorationProvider.get());
    return instance;
  }

  public static ProfileFeedRefreshListView_Factory create(
      Provider<Context> contextProvider,
      Provider<ProfileFeedAdapter> adapterProvider,
      Provider<IRefreshAdapter> mAdapterProvider,
      Provider<RecyclerView.LayoutManager> layoutManagerProvider,
      Provider<RecyclerView.ItemDecoration> itemDecorationProvider) {
    return new ProfileFeedRefreshListView_Factory(
        contextProvider,
        adapterProvider,
        mAdapterProvider,
        layoutManagerProvider,
        itemDecorationProvider);
  }

  /**
   * Returns a bare view with no adapter, layout manager or decoration attached.
   */
  public static ProfileFeedRefreshListView newProfileFeedRefreshListView(Context context) {
    return new ProfileFeedRefreshListView(context);
  }
}
