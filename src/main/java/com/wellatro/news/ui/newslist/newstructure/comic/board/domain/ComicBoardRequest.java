/*
 * Request for one page of a comic board, by rank list id and page number.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.board.domain;

import com.wellatro.thor.domain.bean.RefreshRequest;

public class ComicBoardRequest extends RefreshRequest {

    /**
     * Every request asks for this many items per page.
     */
    private final static int COUNT_DEFAULT = 20;

    // Request parameters
    public String rankListId;
    public int page;
    public int count;

    public ComicBoardRequest(String id, int page) {
        this.rankListId = id;
        this.page = page;
        this.count = COUNT_DEFAULT;
    }
}
