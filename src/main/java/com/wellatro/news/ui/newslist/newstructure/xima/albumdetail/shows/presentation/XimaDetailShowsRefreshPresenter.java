/*
 * Connects the album-detail track list to the generic RefreshPresenter. Rows are AlbumBean.Tracks,
 * and requests and responses use the XimaDetailShows request and response types. The class adds no
 * methods of its own: it only picks which injected use cases reach the base constructor, so list
 * loading, refresh and paging run in RefreshPresenter.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.presentation;

import android.support.annotation.NonNull;

import com.wellatro.apidatasource.api.xima.reponse.AlbumBean;
import com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.domain.XimaDetailShowsGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.domain.XimaDetailShowsLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.domain.XimaDetailShowsRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.domain.XimaDetailShowsRequest;
import com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.domain.XimaDetailShowsResponse;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.RefreshPresenter;

import javax.inject.Inject;

/**
 * The scope annotation ties one instance to whatever RefreshScope component builds it.
 */
@RefreshScope
public class XimaDetailShowsRefreshPresenter extends RefreshPresenter<AlbumBean.Tracks, XimaDetailShowsRequest, XimaDetailShowsResponse> {

    @Inject
    public XimaDetailShowsRefreshPresenter(@NonNull XimaDetailShowsRefreshUseCase refreshUseCase,
                                           @NonNull XimaDetailShowsLoadMoreUseCase loadMoreUseCase,
                                           @NonNull XimaDetailShowsGetListUseCase getListUseCase) {
        // The refresh, load-more and get-list use cases fill the second, third and fifth base
        // arguments; the first and fourth are passed as null.
        super(null, refreshUseCase, loadMoreUseCase, null, getListUseCase);
    }
}
