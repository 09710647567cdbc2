/*
 * Dagger factory that yields the horizontal declaration's item animator, which that module returns
 * as null. get, provideInstance and proxyProvideItemAnimator form a chain ending in the module
 * method, so each get calls the module again without caching.
 */
package com.wellatro.news.ui.newsmain.newscollection.inject;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import dagger.internal.Factory;

public final class NewsCollectionCommonModule_LinearLayoutManagerHDeclaration_ProvideItemAnimatorFactory
    implements Factory<RecyclerView.ItemAnimator> {
  private final NewsCollectionCommonModule.LinearLayoutManagerHDeclaration module;

  public NewsCollectionCommonModule_LinearLayoutManagerHDeclaration_ProvideItemAnimatorFactory(
      NewsCollectionCommonModule.LinearLayoutManagerHDeclaration module) {
    this.module = module;
  }

  @Override
  @Nullable
  public RecyclerView.ItemAnimator get() {
    // Null passes straight through because the binding is @Nullable; unlike the layout manager
    // factory, no null check is applied.
    return provideInstance(module);
  }

  @Nullable
  public static RecyclerView.ItemAnimator provideInstance(
      NewsCollectionCommonModule.LinearLayoutManagerHDeclaration module) {
    return proxyProvideItemAnimator(module);
  }

  public static NewsCollectionCommonModule_LinearLayoutManagerHDeclaration_ProvideItemAnimatorFactory create(
      NewsCollectionCommonModule.LinearLayoutManagerHDeclaration module) {
    // The module is stored as given; a null module would fail only when get runs.
    return new NewsCollectionCommonModule_LinearLayoutManagerHDeclaration_ProvideItemAnimatorFactory(module);
  }

  @Nullable
  public static RecyclerView.ItemAnimator proxyProvideItemAnimator(
      NewsCollectionCommonModule.LinearLayoutManagerHDeclaration instance) {
    return instance.provideItemAnimator();
  }
}
