/*
 * Supplies the item animator from the static NewsListGridDeclarations.provideItemAnimator. That
 * method needs no inputs, so this factory holds no state and create hands out one shared instance.
 * The value is marked @Nullable, so no null check is applied.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.inject;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import dagger.internal.Factory;

public final class NewsListGridDeclarations_ProvideItemAnimatorFactory implements Factory<RecyclerView.ItemAnimator> {
  /**
   * The single stateless instance returned by every create call.
   */
  private static final NewsListGridDeclarations_ProvideItemAnimatorFactory INSTANCE = new NewsListGridDeclarations_ProvideItemAnimatorFactory();

  @Override
  @Nullable
  public RecyclerView.ItemAnimator get() {
    return provideInstance();
  }

  @Nullable
  public static RecyclerView.ItemAnimator provideInstance() {
    return proxyProvideItemAnimator();
  }

  public static NewsListGridDeclarations_ProvideItemAnimatorFactory create() {
    return INSTANCE;
  }

  @Nullable
  public static RecyclerView.ItemAnimator proxyProvideItemAnimator() {
    return NewsListGridDeclarations.provideItemAnimator();
  }
}
