/*
 * Response over albums that passes the base the full list, the count of albums just fetched, and
 * whether more pages are expected.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.domain;

import com.wellatro.apidatasource.api.xima.reponse.AlbumBean;
import com.wellatro.thor.domain.bean.RefreshResponse;

import java.util.List;

public class XimaRankResponse extends RefreshResponse<AlbumBean> {
    public XimaRankResponse(List<AlbumBean> items, int newItemCount, boolean hasMore) {
        super(items, newItemCount, hasMore);
    }
}
