/*
 * Dagger factory for the horizontal layout manager: get pulls a Context from the supplied
 * provider, passes it to the module's provideLayoutManager and checks the result. Nothing here
 * caches, so without scoping each get builds a new layout manager.
 */
package com.wellatro.news.ui.newsmain.newscollection.inject;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NewsCollectionCommonModule_LinearLayoutManagerHDeclaration_ProvideLayoutManagerFactory
    implements Factory<RecyclerView.LayoutManager> {
  private final NewsCollectionCommonModule.LinearLayoutManagerHDeclaration module;

  private final Provider<Context> contextProvider;

  public NewsCollectionCommonModule_LinearLayoutManagerHDeclaration_ProvideLayoutManagerFactory(
      NewsCollectionCommonModule.LinearLayoutManagerHDeclaration module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RecyclerView.LayoutManager get() {
    // The Context provider is read on each call, not once at construction.
    return provideInstance(module, contextProvider);
  }

  public static RecyclerView.LayoutManager provideInstance(
      NewsCollectionCommonModule.LinearLayoutManagerHDeclaration module,
      Provider<Context> contextProvider) {
    return proxyProvideLayoutManager(module, contextProvider.get());
  }

  public static NewsCollectionCommonModule_LinearLayoutManagerHDeclaration_ProvideLayoutManagerFactory create(
      NewsCollectionCommonModule.LinearLayoutManagerHDeclaration module,
      Provider<Context> contextProvider) {
    // Neither argument is checked, so a null provider fails on the first get.
    return new NewsCollectionCommonModule_LinearLayoutManagerHDeclaration_ProvideLayoutManagerFactory(module, contextProvider);
  }

  public static RecyclerView.LayoutManager proxyProvideLayoutManager(
      NewsCollectionCommonModule.LinearLayoutManagerHDeclaration instance, Context context) {
    // The module method is not @Nullable, so a null return throws NullPointerException with this
    // message instead of being injected.
    return Preconditions.checkNotNull(instance.provideLayoutManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
