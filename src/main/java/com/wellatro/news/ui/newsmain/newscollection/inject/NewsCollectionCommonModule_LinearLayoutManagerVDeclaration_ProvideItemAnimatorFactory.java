/*
 * Dagger factory for the vertical declaration's item animator, which that module returns as null.
 * get hands off to provideInstance, which calls proxyProvideItemAnimator, which calls the module;
 * nothing is cached, so the module runs on every get.
 */
package com.wellatro.news.ui.newsmain.newscollection.inject;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import dagger.internal.Factory;

public final class NewsCollectionCommonModule_LinearLayoutManagerVDeclaration_ProvideItemAnimatorFactory
    implements Factory<RecyclerView.ItemAnimator> {
  private final NewsCollectionCommonModule.LinearLayoutManagerVDeclaration module;

  public NewsCollectionCommonModule_LinearLayoutManagerVDeclaration_ProvideItemAnimatorFactory(
      NewsCollectionCommonModule.LinearLayoutManagerVDeclaration module) {
    this.module = module;
  }

  @Override
  @Nullable
  public RecyclerView.ItemAnimator get() {
    // Null is returned as is; because the binding is @Nullable, there is no non-null check here.
    return provideInstance(module);
  }

  @Nullable
  public static RecyclerView.ItemAnimator provideInstance(
      NewsCollectionCommonModule.LinearLayoutManagerVDeclaration module) {
    return proxyProvideItemAnimator(module);
  }

  public static NewsCollectionCommonModule_LinearLayoutManagerVDeclaration_ProvideItemAnimatorFactory create(
      NewsCollectionCommonModule.LinearLayoutManagerVDeclaration module) {
    return new NewsCollectionCommonModule_LinearLayoutManagerVDeclaration_ProvideItemAnimatorFactory(module);
  }

  @Nullable
  public static RecyclerView.ItemAnimator proxyProvideItemAnimator(
      NewsCollectionCommonModule.LinearLayoutManagerVDeclaration instance) {
    // If create was given a null module, this line throws NullPointerException.
    return instance.provideItemAnimator();
  }
}
