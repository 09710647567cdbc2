/*
 * Builds ComicChapterActionHelper instances for Dagger from a Context provider and a ComicAlbum
 * provider. get() delegates to provideInstance, which resolves both providers on every call and
 * constructs a new helper. create only wraps the providers, and newComicChapterActionHelper takes
 * values already in hand.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.helper;

import android.content.Context;

import com.wellatro.news.data.comic.ComicAlbum;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComicChapterActionHelper_Factory implements Factory<ComicChapterActionHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<ComicAlbum> comicAlbumProvider;

  public ComicChapterActionHelper_Factory(
      Provider<Context> contextProvider, Provider<ComicAlbum> comicAlbumProvider) {
    this.contextProvider = contextProvider;
    this.comicAlbumProvider = comicAlbumProvider;
  }

  @Override
  public ComicChapterActionHelper get() {
    return provideInstance(contextProvider, comicAlbumProvider);
  }

  public static ComicChapterActionHelper provideInstance(
      Provider<Context> contextProvider, Provider<ComicAlbum> comicAlbumProvider) {
    // The returned helper has no presenter yet; setPresenter still has to be called before its
    // history methods are used.
    return new ComicChapterActionHelper(contextProvider.get(), comicAlbumProvider.get());
  }

  public static ComicChapterActionHelper_Factory create(
      Provider<Context> contextProvider, Provider<ComicAlbum> comicAlbumProvider) {
    return new ComicChapterActionHelper_Factory(contextProvider, comicAlbumProvider);
  }

  public static ComicChapterActionHelper newComicChapterActionHelper(
      Context context, ComicAlbum comicAlbum) {
    return new ComicChapterActionHelper(context, comicAlbum);
  }
}
