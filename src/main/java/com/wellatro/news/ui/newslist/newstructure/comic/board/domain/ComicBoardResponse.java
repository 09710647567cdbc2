/*
 * Page of comic albums with a new-item count and a hasMore flag, passed straight to
 * RefreshResponse.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.board.domain;

import com.wellatro.news.data.comic.ComicComplexListAlbum;
import com.wellatro.thor.domain.bean.RefreshResponse;

import java.util.List;

public class ComicBoardResponse extends RefreshResponse<ComicComplexListAlbum> {

    public ComicBoardResponse(List<ComicComplexListAlbum> items, int newItemCount, boolean hasMore) {
        super(items, newItemCount, hasMore);
    }
}
