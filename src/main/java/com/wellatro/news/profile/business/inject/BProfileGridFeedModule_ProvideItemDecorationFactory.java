/*
 * Supplies the grid item decoration. It resolves a Context from its provider and passes it to
 * BProfileGridFeedModule.provideItemDecoration. The binding is @Nullable, so unlike the layout
 * manager factory no Preconditions check wraps the call. Each get resolves the Context again and
 * receives a newly built decoration.
 */
package com.wellatro.news.profile.business.inject;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BProfileGridFeedModule_ProvideItemDecorationFactory
    implements Factory<RecyclerView.ItemDecoration> {
  private final Provider<Context> contextProvider;

  public BProfileGridFeedModule_ProvideItemDecorationFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  @Nullable
  public RecyclerView.ItemDecoration get() {
    return provideInstance(contextProvider);
  }

  @Nullable
  public static RecyclerView.ItemDecoration provideInstance(Provider<Context> contextProvider) {
    return proxyProvideItemDecoration(contextProvider.get());
  }

  public static BProfileGridFeedModule_ProvideItemDecorationFactory create(
      Provider<Context> contextProvider) {
    return new BProfileGridFeedModule_ProvideItemDecorationFactory(contextProvider);
  }

  @Nullable
  public static RecyclerView.ItemDecoration proxyProvideItemDecoration(Context context) {
    return BProfileGridFeedModule.provideItemDecoration(context);
  }
}
