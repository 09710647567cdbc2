/*
 * Dagger factory that builds a new adapter from the provided Context on every get call. The static
 * helpers build one either from a Provider or from a Context directly.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.presentation;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class XimaDetailShowsAdapter_Factory implements Factory<XimaDetailShowsAdapter> {
  private final Provider<Context> contextProvider;

  public XimaDetailShowsAdapter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public XimaDetailShowsAdapter get() {
    return provideInstance(contextProvider);
  }

  public static XimaDetailShowsAdapter provideInstance(Provider<Context> contextProvider) {
    // The Context is taken from the provider each time an adapter is built, not when the factory
    // is created.
    return new XimaDetailShowsAdapter(contextProvider.get());
  }

  public static XimaDetailShowsAdapter_Factory create(Provider<Context> contextProvider) {
    return new XimaDetailShowsAdapter_Factory(contextProvider);
  }

  /**
   * Skips the provider and constructs the adapter with the given Context.
   */
  public static XimaDetailShowsAdapter newXimaDetailShowsAdapter(Context context) {
    return new XimaDetailShowsAdapter(context);
  }
}
