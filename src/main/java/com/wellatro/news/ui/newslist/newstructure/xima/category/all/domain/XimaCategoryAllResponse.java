/*
 * Carries a page of XiMaFMCategoryCard items with its new-item count and more-data flag, passing
 * all three unchanged to RefreshResponse.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.category.all.domain;

import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaFMCategoryCard;
import com.wellatro.thor.domain.bean.RefreshResponse;

import java.util.List;

public class XimaCategoryAllResponse extends RefreshResponse<XiMaFMCategoryCard> {

    public XimaCategoryAllResponse(List<XiMaFMCategoryCard> items, int newItemCount, boolean hasMore) {
        super(items, newItemCount, hasMore);
    }

}
