/*
 * Request carrying the numeric rank list id that goes into each album query.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.domain;

import com.wellatro.thor.domain.bean.RefreshRequest;

public class XimaRankRequest extends RefreshRequest {
    public int id;

    public XimaRankRequest(int id) {
        this.id = id;
    }
}
