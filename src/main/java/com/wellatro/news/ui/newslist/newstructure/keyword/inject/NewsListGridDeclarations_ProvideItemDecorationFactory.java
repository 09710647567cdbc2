/*
 * Supplies the grid card divider decoration. It takes a Context from its provider and calls the
 * static NewsListGridDeclarations.provideItemDecoration. No module instance is stored because the
 * provider method is static. The result is @Nullable, so it is returned as is, without the null
 * check the layout manager factory applies.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.inject;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsListGridDeclarations_ProvideItemDecorationFactory implements Factory<RecyclerView.ItemDecoration> {
  private final Provider<Context> contextProvider;

  public NewsListGridDeclarations_ProvideItemDecorationFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  @Nullable
  public RecyclerView.ItemDecoration get() {
    return provideInstance(contextProvider);
  }

  @Nullable
  public static RecyclerView.ItemDecoration provideInstance(Provider<Context> contextProvider) {
    // The Context is resolved on each call, and a new decoration is built every time this factory
    // is asked.
    return proxyProvideItemDecoration(contextProvider.get());
  }

  public static NewsListGridDeclarations_ProvideItemDecorationFactory create(
      Provider<Context> contextProvider) {
    return new NewsListGridDeclarations_ProvideItemDecorationFactory(contextProvider);
  }

  @Nullable
  public static RecyclerView.ItemDecoration proxyProvideItemDecoration(Context context) {
    return NewsListGridDeclarations.provideItemDecoration(context);
  }
}
