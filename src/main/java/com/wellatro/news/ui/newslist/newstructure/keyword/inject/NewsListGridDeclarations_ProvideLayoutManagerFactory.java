/*
 * Supplies the grid layout manager. It resolves a Context and an INewsAdapter from their providers
 * and passes both to the static NewsListGridDeclarations.provideLayoutManager. Both providers are
 * read on every get call. The adapter obtained decides whether a per-item span lookup is
 * installed.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.inject;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NewsListGridDeclarations_ProvideLayoutManagerFactory implements Factory<RecyclerView.LayoutManager> {
  private final Provider<Context> contextProvider;

  private final Provider<INewsAdapter> adapterProvider;

  public NewsListGridDeclarations_ProvideLayoutManagerFactory(Provider<Context> contextProvider,
      Provider<INewsAdapter> adapterProvider) {
    this.contextProvider = contextProvider;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public RecyclerView.LayoutManager get() {
    return provideInstance(contextProvider, adapterProvider);
  }

  public static RecyclerView.LayoutManager provideInstance(Provider<Context> contextProvider,
      Provider<INewsAdapter> adapterProvider) {
    // contextProvider is read before adapterProvider, matching the parameter order of
    // provideLayoutManager.
    return proxyProvideLayoutManager(contextProvider.get(), adapterProvider.get());
  }

  public static NewsListGridDeclarations_ProvideLayoutManagerFactory create(
      Provider<Context> contextProvider, Provider<INewsAdapter> adapterProvider) {
    return new NewsListGridDeclarations_ProvideLayoutManagerFactory(contextProvider, adapterProvider);
  }

  public static RecyclerView.LayoutManager proxyProvideLayoutManager(Context context,
      INewsAdapter adapter) {
    // Unlike the decoration and animator, the layout manager is non-null, so a null result throws
    // a NullPointerException here.
    return Preconditions.checkNotNull(NewsListGridDeclarations.provideLayoutManager(context, adapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
