/*
 * Carries a page of comic favorites and a more-data flag, optionally with a count of new items.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain;

import com.wellatro.news.ui.newslist.newstructure.comic.favorite.bean.ComicFavoriteWithHistoryBean;
import com.wellatro.thor.domain.bean.RefreshResponse;

import java.util.List;

public class ComicFavoriteResponse extends RefreshResponse<ComicFavoriteWithHistoryBean> {

    public ComicFavoriteResponse(List<ComicFavoriteWithHistoryBean> items, int newItemCount, boolean hasMore) {
        super(items, newItemCount, hasMore);
    }

    /**
     * This variant has no new-item count, for callers that know only the items and whether more
     * exist.
     */
    public ComicFavoriteResponse(List<ComicFavoriteWithHistoryBean> comicAlbums, boolean hasMore) {
        super(comicAlbums, hasMore);
    }
}
