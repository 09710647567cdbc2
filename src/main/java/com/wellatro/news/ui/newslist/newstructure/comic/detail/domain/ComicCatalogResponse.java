/*
 * A RefreshResponse of ComicChapter items whose constructor sets only the list, new-item count and
 * hasMore, so comicAlbum stays null and the three order and append flags stay false until
 * assigned.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.domain;

import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.data.comic.ComicChapter;
import com.wellatro.thor.domain.bean.RefreshResponse;

import java.util.List;

public class ComicCatalogResponse extends RefreshResponse<ComicChapter> {

    public ComicAlbum comicAlbum;

    public boolean isCurrentRequestAscOrder;

    public boolean canAppendMoreAtHead;

    public boolean canAppendMoreAtTail;

    public ComicCatalogResponse(List<ComicChapter> items, int newItemCount, boolean hasMore) {
        super(items, newItemCount, hasMore);
    }
}
