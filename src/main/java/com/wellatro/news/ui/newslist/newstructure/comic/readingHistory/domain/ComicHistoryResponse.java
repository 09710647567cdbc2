/*
 * Holds a page of ComicReadingHistory items plus a hasMore flag, both passed unchanged to
 * RefreshResponse; the comic refresh and list use cases use it as their response type.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain;

import com.wellatro.news.ui.newslist.newstructure.comic.bean.ComicReadingHistory;
import com.wellatro.thor.domain.bean.RefreshResponse;

import java.util.List;

public class ComicHistoryResponse extends RefreshResponse<ComicReadingHistory> {

    public ComicHistoryResponse(List<ComicReadingHistory> data, boolean hasMore) {
        super(data, hasMore);
    }
}
