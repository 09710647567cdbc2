/*
 * Supplies EmptyViewWithRecommendChannelsView instances to Dagger from a Context provider. get and
 * provideInstance take a Context from the provider and call the one-argument constructor. create
 * wraps a provider, and newEmptyViewWithRecommendChannelsView builds a view from a given Context.
 * Each get builds a new view with its own inflated layout.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.empty;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmptyViewWithRecommendChannelsView_Factory 
  implements Factory<EmptyViewWithRecommendChannelsView> {
  private final Provider<Context> contextProvider;

  public EmptyViewWithRecommendChannelsView_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public EmptyViewWithRecommendChannelsView get() {
    return provideInstance(contextProvider);
  }

  public static EmptyViewWithRecommendChannelsView provideInstance(Provider<Context> contextProvider) {
    return new EmptyViewWithRecommendChannelsView(contextProvider.get());
  }

  public static EmptyViewWithRecommendChannelsView_Factory create(Provider<Context> contextProvider) {
    return new EmptyViewWithRecommendChannelsView_Factory(contextProvider);
  }

  public static EmptyViewWithRecommendChannelsView newEmptyViewWithRecommendChannelsView(
      Context context) {
    return new EmptyViewWithRecommendChannelsView(context);
  }
}
