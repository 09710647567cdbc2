/*
 * Wraps a list of ComicBoardList as a one-shot refresh result.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.board.domain;

import com.wellatro.news.data.comic.ComicBoardList;
import com.wellatro.thor.domain.bean.RefreshResponse;

import java.util.List;

public class ComicBoardListResponse extends RefreshResponse<ComicBoardList> {
    public ComicBoardListResponse(List<ComicBoardList> comicBoardLists) {
        // A null list gives zero new items, and hasMore is fixed at false, so no later page is
        // offered.
        super(comicBoardLists, comicBoardLists != null ? comicBoardLists.size() : 0, false);
    }
}
