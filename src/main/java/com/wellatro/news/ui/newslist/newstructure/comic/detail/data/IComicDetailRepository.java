/*
 * Exposes lookup of a comic's album by docId as a single Observable-returning call.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.data;

import com.wellatro.news.data.comic.ComicAlbum;

import io.reactivex.Observable;

public interface IComicDetailRepository {

    Observable<ComicAlbum> getComicAlbumDetail(String docId);
}
