/*
 * Wraps a ComicClassify as a refresh result whose item list is its contentList, keeping the whole
 * object in comicClassify.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.classify.domain;

import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.data.comic.ComicClassify;
import com.wellatro.thor.domain.bean.RefreshResponse;

public class ComicClassifyResponse extends RefreshResponse<ComicAlbum> {
    public ComicClassify comicClassify;

    public ComicClassifyResponse(ComicClassify comicClassify, int newItemCount, boolean hasMore) {
        // comicClassify must be non-null, since its contentList is read here.
        super(comicClassify.contentList, newItemCount, hasMore);
        this.comicClassify = comicClassify;
    }
}
