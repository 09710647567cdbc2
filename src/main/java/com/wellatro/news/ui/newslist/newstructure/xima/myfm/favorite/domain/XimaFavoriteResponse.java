/*
 * Favourite-list result for refresh and load-more. It passes its items, the count of new items and
 * the has-more flag straight to RefreshResponse.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.domain;

import com.wellatro.apidatasource.api.EmptyBean;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaFavoriteBean;
import com.wellatro.thor.domain.bean.RefreshResponse;

import java.util.List;

public class XimaFavoriteResponse extends RefreshResponse<XiMaFavoriteBean> {

    private EmptyBean emptyBean;

    public XimaFavoriteResponse(List<XiMaFavoriteBean> items, int newItemCount, boolean hasMore) {
        super(items, newItemCount, hasMore);
    }

}
