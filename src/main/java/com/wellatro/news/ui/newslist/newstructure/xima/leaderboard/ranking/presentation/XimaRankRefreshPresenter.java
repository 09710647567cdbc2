/*
 * Refresh presenter for one ranking list that ties XimaRankRefreshUseCase and
 * XimaRankLoadMoreUseCase to the generic RefreshPresenter. It is typed by AlbumBean items,
 * XimaRankRequest and XimaRankResponse. All refresh, load-more and data handling is inherited.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.presentation;

import android.support.annotation.NonNull;

import com.wellatro.apidatasource.api.xima.reponse.AlbumBean;
import com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.domain.XimaRankLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.domain.XimaRankRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.domain.XimaRankRequest;
import com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.domain.XimaRankResponse;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.RefreshPresenter;

import javax.inject.Inject;

/**
 * 排行榜-单个榜单
 **/
@RefreshScope
public class XimaRankRefreshPresenter extends RefreshPresenter<AlbumBean,
        XimaRankRequest, XimaRankResponse> {
    @Inject
    public XimaRankRefreshPresenter(@NonNull XimaRankRefreshUseCase refreshUseCase,
                                    @NonNull XimaRankLoadMoreUseCase loadMoreUseCase) {
        // The three null arguments leave those slots of the base presenter empty; only the refresh
        // and load-more use cases are supplied.
        super(null, refreshUseCase, loadMoreUseCase, null, null);

    }


}
