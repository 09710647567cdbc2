/*
 * Creates VerticalNavigationAdapter instances for Dagger: get() takes a Context from the stored
 * provider on each call and passes it to the constructor, so every call yields a new adapter.
 */
package com.wellatro.news.ui.newslist.newstructure.navigation.presentation;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerticalNavigationAdapter_Factory implements Factory<VerticalNavigationAdapter> {
  private final Provider<Context> contextProvider;

  public VerticalNavigationAdapter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VerticalNavigationAdapter get() {
    return provideInstance(contextProvider);
  }

  public static VerticalNavigationAdapter provideInstance(Provider<Context> contextProvider) {
    // The provider is asked for its Context at this point, when an adapter is built, not when the
    // factory is created.
    return new VerticalNavigationAdapter(contextProvider.get());
  }

  public static VerticalNavigationAdapter_Factory create(Provider<Context> contextProvider) {
    return new VerticalNavigationAdapter_Factory(contextProvider);
  }

  public static VerticalNavigationAdapter newVerticalNavigationAdapter(Context context) {
    return new VerticalNavigationAdapter(context);
  }
}
