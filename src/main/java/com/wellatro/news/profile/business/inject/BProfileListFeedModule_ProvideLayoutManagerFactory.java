/*
 * Supplies the list layout manager. Each get resolves a Context, calls
 * BProfileListFeedModule.provideLayoutManager and passes the result through
 * Preconditions.checkNotNull. The binding is not @Nullable, so a null return becomes a
 * NullPointerException here. The factory caches nothing, so each call builds a new
 * SafeLinearLayoutManager.
 */
package com.wellatro.news.profile.business.inject;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BProfileListFeedModule_ProvideLayoutManagerFactory
    implements Factory<RecyclerView.LayoutManager> {
  private final Provider<Context> contextProvider;

  public BProfileListFeedModule_ProvideLayoutManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RecyclerView.LayoutManager get() {
    return provideInstance(contextProvider);
  }

  public static RecyclerView.LayoutManager provideInstance(Provider<Context> contextProvider) {
    return proxyProvideLayoutManager(contextProvider.get());
  }

  public static BProfileListFeedModule_ProvideLayoutManagerFactory create(
      Provider<Context> contextProvider) {
    return new BProfileListFeedModule_ProvideLayoutManagerFactory(contextProvider);
  }

  public static RecyclerView.LayoutManager proxyProvideLayoutManager(Context context) {
    return Preconditions.checkNotNull(
        BProfileListFeedModule.provideLayoutManager(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
