/*
 * Hands the ComicAlbum given to its constructor to the graph under @RefreshScope, and every call
 * returns that same held reference.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.inject;

import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.thor.annotation.RefreshScope;

import dagger.Provides;

@dagger.Module
public class ComicDetailDataModule {

    private ComicAlbum album;

    public ComicDetailDataModule(ComicAlbum album) {
        this.album = album;
    }

    @RefreshScope
    @Provides
    public ComicAlbum providesComicAlbumData() {
        return album;
    }

}
