/*
 * Dagger factory for the vertical declaration's item decoration, which that module returns as
 * null. get calls provideInstance, then proxyProvideItemDecoration, then the module, with no
 * caching between calls.
 */
package com.wellatro.news.ui.newsmain.newscollection.inject;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import dagger.internal.Factory;

public final class NewsCollectionCommonModule_LinearLayoutManagerVDeclaration_ProvideItemDecorationFactory
    implements Factory<RecyclerView.ItemDecoration> {
  private final NewsCollectionCommonModule.LinearLayoutManagerVDeclaration module;

  public NewsCollectionCommonModule_LinearLayoutManagerVDeclaration_ProvideItemDecorationFactory(
      NewsCollectionCommonModule.LinearLayoutManagerVDeclaration module) {
    this.module = module;
  }

  @Override
  @Nullable
  public RecyclerView.ItemDecoration get() {
    // @Nullable allows a null result, which is returned without a check.
    return provideInstance(module);
  }

  @Nullable
  public static RecyclerView.ItemDecoration provideInstance(
      NewsCollectionCommonModule.LinearLayoutManagerVDeclaration module) {
    return proxyProvideItemDecoration(module);
  }

  public static NewsCollectionCommonModule_LinearLayoutManagerVDeclaration_ProvideItemDecorationFactory create(
      NewsCollectionCommonModule.LinearLayoutManagerVDeclaration module) {
    // The module is kept as given; a null one is reported only when get reaches the module call.
    return new NewsCollectionCommonModule_LinearLayoutManagerVDeclaration_ProvideItemDecorationFactory(module);
  }

  @Nullable
  public static RecyclerView.ItemDecoration proxyProvideItemDecoration(
      NewsCollectionCommonModule.LinearLayoutManagerVDeclaration instance) {
    return instance.provideItemDecoration();
  }
}
