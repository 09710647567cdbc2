/*
 * Exposes KuaishouThemeModule.provideItemAnimator through a stateless Dagger factory, and create()
 * returns the one shared instance. Because the binding is @Nullable, a null animator is passed
 * straight through with no check.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.kuaishoutheme;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import dagger.internal.Factory;

public final class KuaishouThemeModule_ProvideItemAnimatorFactory implements Factory<RecyclerView.ItemAnimator> {
  /**
   * One shared instance is enough, since the factory holds no fields and needs no dependencies.
   */
  private static final KuaishouThemeModule_ProvideItemAnimatorFactory INSTANCE = new KuaishouThemeModule_ProvideItemAnimatorFactory();

  @Override
  @Nullable
  public RecyclerView.ItemAnimator get() {
    return provideInstance();
  }

  @Nullable
  public static RecyclerView.ItemAnimator provideInstance() {
    return proxyProvideItemAnimator();
  }

  public static KuaishouThemeModule_ProvideItemAnimatorFactory create() {
    return INSTANCE;
  }

  @Nullable
  public static RecyclerView.ItemAnimator proxyProvideItemAnimator() {
    return KuaishouThemeModule.provideItemAnimator();
  }
}
