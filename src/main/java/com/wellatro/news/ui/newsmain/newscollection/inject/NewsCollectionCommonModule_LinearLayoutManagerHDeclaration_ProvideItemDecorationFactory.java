/*
 * Dagger factory for the horizontal declaration's item decoration. get delegates through
 * provideInstance to proxyProvideItemDecoration, which calls the module method, so every get
 * creates a new HorizontalSpaceItemDecoration unless a scoped wrapper caches it.
 */
package com.wellatro.news.ui.newsmain.newscollection.inject;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import dagger.internal.Factory;

public final class NewsCollectionCommonModule_LinearLayoutManagerHDeclaration_ProvideItemDecorationFactory
    implements Factory<RecyclerView.ItemDecoration> {
  private final NewsCollectionCommonModule.LinearLayoutManagerHDeclaration module;

  public NewsCollectionCommonModule_LinearLayoutManagerHDeclaration_ProvideItemDecorationFactory(
      NewsCollectionCommonModule.LinearLayoutManagerHDeclaration module) {
    this.module = module;
  }

  @Override
  @Nullable
  public RecyclerView.ItemDecoration get() {
    // The result is @Nullable, so no null check is applied here, unlike the layout manager
    // factory.
    return provideInstance(module);
  }

  @Nullable
  public static RecyclerView.ItemDecoration provideInstance(
      NewsCollectionCommonModule.LinearLayoutManagerHDeclaration module) {
    return proxyProvideItemDecoration(module);
  }

  public static NewsCollectionCommonModule_LinearLayoutManagerHDeclaration_ProvideItemDecorationFactory create(
      NewsCollectionCommonModule.LinearLayoutManagerHDeclaration module) {
    return new NewsCollectionCommonModule_LinearLayoutManagerHDeclaration_ProvideItemDecorationFactory(module);
  }

  @Nullable
  public static RecyclerView.ItemDecoration proxyProvideItemDecoration(
      NewsCollectionCommonModule.LinearLayoutManagerHDeclaration instance) {
    // A null module stored by create throws NullPointerException here, not at creation.
    return instance.provideItemDecoration();
  }
}
