/*
 * Gives a LockScreenFeedAdapter to a LockScreenFeedRefreshListView by calling its
 * setRefreshAdapter method. The adapter comes from a stored provider in injectMembers or as an
 * argument to the static injectSetRefreshAdapter.
 */
package com.wellatro.news.lockscreen.feed.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LockScreenFeedRefreshListView_MembersInjector
    implements MembersInjector<LockScreenFeedRefreshListView> {
  private final Provider<LockScreenFeedAdapter> adapterProvider;

  public LockScreenFeedRefreshListView_MembersInjector(
      Provider<LockScreenFeedAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<LockScreenFeedRefreshListView> create(
      Provider<LockScreenFeedAdapter> adapterProvider) {
    return new LockScreenFeedRefreshListView_MembersInjector(adapterProvider);
  }

  @Override
  public void injectMembers(LockScreenFeedRefreshListView instance) {
    // Asks the provider on every call, so injecting twice may set a different adapter instance,
    // depending on the provider's scope.
    injectSetRefreshAdapter(instance, adapterProvider.get());
  }

  public static void injectSetRefreshAdapter(
      LockScreenFeedRefreshListView instance, LockScreenFeedAdapter adapter) {
    instance.setRefreshAdapter(adapter);
  }
}
