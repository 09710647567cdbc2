/*
 * Stamps every chapter in a catalog response with the docid of the album given at construction.
 * The docid is read at each call, not copied when the object is built.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.domain;

import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.data.comic.ComicChapter;

import io.reactivex.functions.Consumer;

public class SetComicIdInChapter implements Consumer<ComicCatalogResponse> {
    private ComicAlbum album;

    public SetComicIdInChapter(ComicAlbum album){
        this.album = album;
    }

    @Override
    public void accept(ComicCatalogResponse comicCatalogResponse) throws Exception {
        // A null or empty item list leaves the response untouched.
        if(comicCatalogResponse.itemList == null || comicCatalogResponse.itemList.isEmpty()){
            return;
        }
        for (ComicChapter chapter: comicCatalogResponse.itemList){
            chapter.docId = album.docid;
        }
    }
}
