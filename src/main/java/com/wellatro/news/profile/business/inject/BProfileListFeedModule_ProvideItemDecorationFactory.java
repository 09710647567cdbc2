/*
 * Supplies the list item decoration. It resolves a Context from its provider and passes it to
 * BProfileListFeedModule.provideItemDecoration, which loads four color drawables from that
 * Context. The binding is @Nullable, so no Preconditions check wraps the call. Each get resolves
 * the Context again and builds a new decoration.
 */
package com.wellatro.news.profile.business.inject;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BProfileListFeedModule_ProvideItemDecorationFactory
    implements Factory<RecyclerView.ItemDecoration> {
  private final Provider<Context> contextProvider;

  public BProfileListFeedModule_ProvideItemDecorationFactory(Provider<Context> contextProvider) {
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

  public static BProfileListFeedModule_ProvideItemDecorationFactory create(
      Provider<Context> contextProvider) {
    return new BProfileListFeedModule_ProvideItemDecorationFactory(contextProvider);
  }

  @Nullable
  public static RecyclerView.ItemDecoration proxyProvideItemDecoration(Context context) {
    return BProfileListFeedModule.provideItemDecoration(context);
  }
}
