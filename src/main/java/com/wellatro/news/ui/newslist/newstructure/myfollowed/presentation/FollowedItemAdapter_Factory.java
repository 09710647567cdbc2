/*
 * Dagger factory for FollowedItemAdapter: it holds providers for the presenter and the context
 * and, on each get() call, pulls one of each and constructs a new adapter. create wraps the
 * providers in a factory, while newFollowedItemAdapter builds an adapter directly from ready
 * values.
 */
package com.wellatro.news.ui.newslist.newstructure.myfollowed.presentation;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FollowedItemAdapter_Factory implements Factory<FollowedItemAdapter> {
  private final Provider<FollowedItemListPresenter> presenterProvider;

  private final Provider<Context> contextProvider;

  public FollowedItemAdapter_Factory(
      Provider<FollowedItemListPresenter> presenterProvider,
      Provider<Context> contextProvider) {
    this.presenterProvider = presenterProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public FollowedItemAdapter get() {
    return provideInstance(presenterProvider, contextProvider);
  }

  public static FollowedItemAdapter provideInstance(
      Provider<FollowedItemListPresenter> presenterProvider,
      Provider<Context> contextProvider) {
    return new FollowedItemAdapter(presenterProvider.get(), contextProvider.get());
  }

  public static FollowedItemAdapter_Factory create(
      Provider<FollowedItemListPresenter> presenterProvider,
      Provider<Context> contextProvider) {
    return new FollowedItemAdapter_Factory(presenterProvider, contextProvider);
  }

  public static FollowedItemAdapter newFollowedItemAdapter(
      FollowedItemListPresenter presenter, Context context) {
    return new FollowedItemAdapter(presenter, context);
  }
}
