/*
 * Dagger factory that yields the ComicAlbum held by ComicDetailDataModule, reading it through
 * providesComicAlbumData on each get().
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.inject;

import com.wellatro.news.data.comic.ComicAlbum;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("all")
public final class ComicDetailDataModule_ProvidesComicAlbumDataFactory implements Factory<ComicAlbum> {
  private final ComicDetailDataModule module;

  public ComicDetailDataModule_ProvidesComicAlbumDataFactory(ComicDetailDataModule module) {
    this.module = module;
  }

  @Override
  public ComicAlbum get() {
    return provideInstance(module);
  }

  public static ComicAlbum provideInstance(ComicDetailDataModule module) {
    return proxyProvidesComicAlbumData(module);
  }

  public static ComicDetailDataModule_ProvidesComicAlbumDataFactory create(
      ComicDetailDataModule module) {
    return new ComicDetailDataModule_ProvidesComicAlbumDataFactory(module);
  }

  public static ComicAlbum proxyProvidesComicAlbumData(ComicDetailDataModule instance) {
    // If the module holds a null album, for example one passed in at construction, this throws
    // NullPointerException with the quoted message on the first request instead of injecting null.
    return Preconditions.checkNotNull(instance.providesComicAlbumData(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
