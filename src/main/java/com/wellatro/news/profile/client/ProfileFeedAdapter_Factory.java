/*
 * Dagger factory for ProfileFeedAdapter. get() takes a fresh Context and ActionHelperRelatedData
 * from its providers and calls the adapter's constructor, so each call builds a new adapter.
 */
package com.wellatro.news.profile.client;

import android.content.Context;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileFeedAdapter_Factory implements Factory<ProfileFeedAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider;

  public ProfileFeedAdapter_Factory(
      Provider<Context> contextProvider,
      Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider) {
    this.contextProvider = contextProvider;
    this.actionHelperRelatedDataProvider = actionHelperRelatedDataProvider;
  }

  @Override
  public ProfileFeedAdapter get() {
    // Nothing is cached here; repeated calls return distinct adapters.
    return provideInstance(contextProvider, actionHelperRelatedDataProvider);
  }

  public static ProfileFeedAdapter provideInstance(
      Provider<Context> contextProvider,
      Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider) {
    return new ProfileFeedAdapter(contextProvider.get(), actionHelperRelatedDataProvider.get());
  }

  public static ProfileFeedAdapter_Factory create(
      Provider<Context> contextProvider,
      Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider) {
    return new ProfileFeedAdapter_Factory(contextProvider, actionHelperRelatedDataProvider);
  }

  /**
   * Builds an adapter from ready values, without going through any provider.
   */
  public static ProfileFeedAdapter newProfileFeedAdapter(
      Context context, ActionHelperRelatedData actionHelperRelatedData) {
    return new ProfileFeedAdapter(context, actionHelperRelatedData);
  }
}
