/*
 * Factory for the item animator. It needs no dependencies and simply calls the module's static
 * provider, passing its result through without a null check because the provider is @Nullable.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.popular.inject;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import dagger.internal.Factory;

public final class PopularRecyclerViewDeclarations_ProvideItemAnimatorFactory
  implements Factory<RecyclerView.ItemAnimator>
{
  /**
   * The factory holds no state, so one shared instance serves every create() call.
   */
  private static final PopularRecyclerViewDeclarations_ProvideItemAnimatorFactory INSTANCE = new PopularRecyclerViewDeclarations_ProvideItemAnimatorFactory();
  
  @Override
  @Nullable
  public RecyclerView.ItemAnimator get()
  {
    return provideInstance();
  }
  
  @Nullable
  public static RecyclerView.ItemAnimator provideInstance()
  {
    return proxyProvideItemAnimator();
  }
  
  public static PopularRecyclerViewDeclarations_ProvideItemAnimatorFactory create()
  {
    return INSTANCE;
  }
  
  @Nullable
  public static RecyclerView.ItemAnimator proxyProvideItemAnimator()
  {
    return PopularRecyclerViewDeclarations.provideItemAnimator();
  }
}
