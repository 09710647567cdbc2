package com.wellatro.news.ui.newslist.newstructure.xima.category.list.domain;

import com.wellatro.apidatasource.api.xima.reponse.AlbumBean;
import com.wellatro.thor.domain.bean.RefreshResponse;

import java.util.List;

/**
 * The type Xima category list response.
 */
public class XimaCategoryListResponse extends RefreshResponse<AlbumBean> {

    /**
     * Instantiates a new Xima category list response.
     *
     * @param items        the items
     * @param newItemCount the new item count
     * @param hasMore      the has more
     */
    public XimaCategoryListResponse(List<AlbumBean> items, int newItemCount, boolean hasMore) {
        // items, newItemCount and hasMore go straight to RefreshResponse. Nothing here checks for
        // null items or a count larger than the list.
        super(items, newItemCount, hasMore);
    }
}
