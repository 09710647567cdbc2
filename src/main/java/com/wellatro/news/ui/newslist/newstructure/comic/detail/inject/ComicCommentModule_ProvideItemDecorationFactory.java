/*
 * Dagger factory that produces the comment divider decoration by calling
 * ComicCommentModule.provideItemDecoration on the held module each time get() runs, with no
 * caching of its own.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.inject;

import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicCommentItemDecoration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("all")
public final class ComicCommentModule_ProvideItemDecorationFactory implements Factory<ComicCommentItemDecoration> {
  private final ComicCommentModule module;

  public ComicCommentModule_ProvideItemDecorationFactory(ComicCommentModule module) {
    this.module = module;
  }

  @Override
  public ComicCommentItemDecoration get() {
    return provideInstance(module);
  }

  public static ComicCommentItemDecoration provideInstance(ComicCommentModule module) {
    return proxyProvideItemDecoration(module);
  }

  public static ComicCommentModule_ProvideItemDecorationFactory create(ComicCommentModule module) {
    return new ComicCommentModule_ProvideItemDecorationFactory(module);
  }

  /**
   * The null check covers only the returned decoration, not the two drawables built inside the
   * module. A null decoration raises NullPointerException with the quoted message.
   */
  public static ComicCommentItemDecoration proxyProvideItemDecoration(ComicCommentModule instance) {
    return Preconditions.checkNotNull(instance.provideItemDecoration(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
