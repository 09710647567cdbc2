/*
 * Supplies ComicClassifyAdapter instances to Dagger. get() resolves the presenter and context
 * providers at call time and builds a new adapter through the package-private constructor. The
 * static helpers build the factory, or an adapter, directly.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.classify.presentation;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComicClassifyAdapter_Factory implements Factory<ComicClassifyAdapter> {
  private final Provider<ComicClassifyPresenter> presenterProvider;

  private final Provider<Context> contextProvider;

  public ComicClassifyAdapter_Factory(
      Provider<ComicClassifyPresenter> presenterProvider, Provider<Context> contextProvider) {
    this.presenterProvider = presenterProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ComicClassifyAdapter get() {
    return provideInstance(presenterProvider, contextProvider);
  }

  /**
   * Both providers are queried on every call and nothing is cached, so each call returns a fresh
   * adapter with its own action helper.
   */
  public static ComicClassifyAdapter provideInstance(
      Provider<ComicClassifyPresenter> presenterProvider, Provider<Context> contextProvider) {
    return new ComicClassifyAdapter(presenterProvider.get(), contextProvider.get());
  }

  public static ComicClassifyAdapter_Factory create(
      Provider<ComicClassifyPresenter> presenterProvider, Provider<Context> contextProvider) {
    return new ComicClassifyAdapter_Factory(presenterProvider, contextProvider);
  }

  public static ComicClassifyAdapter newComicClassifyAdapter(
      ComicClassifyPresenter presenter, Context context) {
    return new ComicClassifyAdapter(presenter, context);
  }
}
