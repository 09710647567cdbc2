/*
 * Immutable result type of the reading-history update use case, holding one flag set at
 * construction and read back through hasUpdated().
 */
package com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain;

import com.wellatro.thor.domain.bean.BaseRequest;

public class UpdateFavoriteReadingHistoryResponse extends BaseRequest {
    /**
     * 是否更新成功
     **/
    private final boolean updated;

    public UpdateFavoriteReadingHistoryResponse(boolean updated) {
        this.updated = updated;
    }

    public boolean hasUpdated() {
        return updated;
    }
}
