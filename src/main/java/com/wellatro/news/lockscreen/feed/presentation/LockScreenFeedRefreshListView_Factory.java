/*
 * Creates LockScreenFeedRefreshListView instances. get builds the view with a Context from its
 * provider, then installs a LockScreenFeedAdapter from the adapter provider through
 * LockScreenFeedRefreshListView_MembersInjector.
 */
package com.wellatro.news.lockscreen.feed.presentation;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LockScreenFeedRefreshListView_Factory
    implements Factory<LockScreenFeedRefreshListView> {
  private final Provider<Context> contextProvider;

  private final Provider<LockScreenFeedAdapter> adapterProvider;

  public LockScreenFeedRefreshListView_Factory(
      Provider<Context> contextProvider, Provider<LockScreenFeedAdapter> adapterProvider) {
    this.contextProvider = contextProvider;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public LockScreenFeedRefreshListView get() {
    return provideInstance(contextProvider, adapterProvider);
  }

  public static LockScreenFeedRefreshListView provideInstance(
      Provider<Context> contextProvider, Provider<LockScreenFeedAdapter> adapterProvider) {
    // Uses the one-argument constructor, so the view gets no XML attributes and a default style of
    // 0.
    LockScreenFeedRefreshListView instance =
        new LockScreenFeedRefreshListView(contextProvider.get());
    LockScreenFeedRefreshListView_MembersInjector.injectSetRefreshAdapter(
        instance, adapterProvider.get());
    return instance;
  }

  public static LockScreenFeedRefreshListView_Factory create(
      Provider<Context> contextProvider, Provider<LockScreenFeedAdapter> adapterProvider) {
    return new LockScreenFeedRefreshListView_Factory(contextProvider, adapterProvider);
  }

  /**
   * Returns a view with no adapter, so setRefreshAdapter must still be called before the list
   * shows items or the snap listener reaches an adapter.
   */
  public static LockScreenFeedRefreshListView newLockScreenFeedRefreshListView(Context context) {
    return new LockScreenFeedRefreshListView(context);
  }
}
