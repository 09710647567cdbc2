/*
 * Factory for the divider item decoration: each get() takes a Context from its provider and calls
 * the module's static provider method.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.popular.inject;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PopularRecyclerViewDeclarations_ProvideItemDecorationFactory
  implements Factory<RecyclerView.ItemDecoration>
{
  private final Provider<Context> contextProvider;
  
  public PopularRecyclerViewDeclarations_ProvideItemDecorationFactory(Provider<Context> contextProvider)
  {
    this.contextProvider = contextProvider;
  }
  
  @Override
  @Nullable
  public RecyclerView.ItemDecoration get()
  {
    return provideInstance(contextProvider);
  }
  
  @Nullable
  public static RecyclerView.ItemDecoration provideInstance(Provider<Context> contextProvider)
  {
    // Context is resolved per call, so each get() builds a new decoration with freshly loaded
    // drawables.
    return proxyProvideItemDecoration(contextProvider.get());
  }
  
  public static PopularRecyclerViewDeclarations_ProvideItemDecorationFactory create(Provider<Context> contextProvider)
  {
    return new PopularRecyclerViewDeclarations_ProvideItemDecorationFactory(contextProvider);
  }
  
  @Nullable
  public static RecyclerView.ItemDecoration proxyProvideItemDecoration(Context context)
  {
    // Unlike the non-null providers, there is no null check here, because the method is declared
    // @Nullable and a null result would pass through.
    return PopularRecyclerViewDeclarations.provideItemDecoration(context);
  }
}
