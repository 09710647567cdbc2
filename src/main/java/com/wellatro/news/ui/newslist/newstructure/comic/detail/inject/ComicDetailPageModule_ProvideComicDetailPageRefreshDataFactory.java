/*
 * Supplies the comic detail page's RefreshData by asking the held ComicDetailPageModule for it on
 * each get() call, and rejects a null result.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.inject;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ComicDetailPageModule_ProvideComicDetailPageRefreshDataFactory implements Factory<RefreshData> {
  private final ComicDetailPageModule module;

  public ComicDetailPageModule_ProvideComicDetailPageRefreshDataFactory(ComicDetailPageModule module) {
    this.module = module;
  }

  @Override
  public RefreshData get() {
    // Nothing is cached here, so whether injected callers share one RefreshData depends on the
    // module or an enclosing scope.
    return provideInstance(module);
  }

  public static RefreshData provideInstance(ComicDetailPageModule module) {
    return proxyProvideComicDetailPageRefreshData(module);
  }

  public static ComicDetailPageModule_ProvideComicDetailPageRefreshDataFactory create(
      ComicDetailPageModule module) {
    return new ComicDetailPageModule_ProvideComicDetailPageRefreshDataFactory(module);
  }

  public static RefreshData proxyProvideComicDetailPageRefreshData(ComicDetailPageModule instance) {
    // A null return from the module throws NullPointerException with this message instead of
    // reaching the injection site.
    return Preconditions.checkNotNull(
        instance.provideComicDetailPageRefreshData(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
