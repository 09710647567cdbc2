/*
 * Supplies the grid module's item animator, which is null. The factory has no dependencies or
 * state, so create always returns the one static INSTANCE. Each get forwards straight to
 * BProfileGridFeedModule.provideItemAnimator without a null check.
 */
package com.wellatro.news.profile.business.inject;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import dagger.internal.Factory;

public final class BProfileGridFeedModule_ProvideItemAnimatorFactory
    implements Factory<RecyclerView.ItemAnimator> {
  private static final BProfileGridFeedModule_ProvideItemAnimatorFactory INSTANCE =
      new BProfileGridFeedModule_ProvideItemAnimatorFactory();

  @Override
  @Nullable
  public RecyclerView.ItemAnimator get() {
    return provideInstance();
  }

  @Nullable
  public static RecyclerView.ItemAnimator provideInstance() {
    return proxyProvideItemAnimator();
  }

  public static BProfileGridFeedModule_ProvideItemAnimatorFactory create() {
    return INSTANCE;
  }

  @Nullable
  public static RecyclerView.ItemAnimator proxyProvideItemAnimator() {
    return BProfileGridFeedModule.provideItemAnimator();
  }
}
