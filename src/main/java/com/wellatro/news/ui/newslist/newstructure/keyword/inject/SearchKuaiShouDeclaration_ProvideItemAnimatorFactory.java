/*
 * Dagger factory for the item animator. It has no dependencies, so every create call returns one
 * shared INSTANCE, and get forwards to the module's static provideItemAnimator.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.inject;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import dagger.internal.Factory;

public final class SearchKuaiShouDeclaration_ProvideItemAnimatorFactory
    implements Factory<RecyclerView.ItemAnimator> {
  private static final SearchKuaiShouDeclaration_ProvideItemAnimatorFactory INSTANCE =
      new SearchKuaiShouDeclaration_ProvideItemAnimatorFactory();

  @Override
  @Nullable
  public RecyclerView.ItemAnimator get() {
    return provideInstance();
  }

  @Nullable
  public static RecyclerView.ItemAnimator provideInstance() {
    return proxyProvideItemAnimator();
  }

  public static SearchKuaiShouDeclaration_ProvideItemAnimatorFactory create() {
    return INSTANCE;
  }

  @Nullable
  public static RecyclerView.ItemAnimator proxyProvideItemAnimator() {
    return SearchKuaiShouDeclaration.provideItemAnimator();
  }
}
