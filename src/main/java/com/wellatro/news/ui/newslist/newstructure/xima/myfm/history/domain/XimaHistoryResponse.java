/*
 * Refresh response carrying history beans. The constructor forwards the item list, the new-item
 * count and the has-more flag to RefreshResponse unchanged.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.domain;

import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaHistoryBean;
import com.wellatro.thor.domain.bean.RefreshResponse;

import java.util.List;

public class XimaHistoryResponse extends RefreshResponse<XiMaHistoryBean> {
    public XimaHistoryResponse(List<XiMaHistoryBean> refreshedItems, int newItemCount, boolean hasMore) {
        super(refreshedItems, newItemCount, hasMore);
    }
}
