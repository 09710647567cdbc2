/*
 * Connects the favorites list's refresh and load-more use cases to the shared RefreshPresenter for
 * XiMaFavoriteBean items, so the base class drives the first load and each further page through
 * these two use cases.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.presentation;

import android.support.annotation.NonNull;

import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaFavoriteBean;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.domain.XimaFavoriteLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.domain.XimaFavoriteRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.domain.XimaFavoriteRequest;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.domain.XimaFavoriteResponse;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.RefreshPresenter;

import javax.inject.Inject;

@RefreshScope
public class XimaFavoriteRefreshPresenter extends RefreshPresenter<XiMaFavoriteBean,
        XimaFavoriteRequest, XimaFavoriteResponse> {

    @Inject
    public XimaFavoriteRefreshPresenter(@NonNull XimaFavoriteRefreshUseCase refreshUseCase,
                                        @NonNull XimaFavoriteLoadMoreUseCase loadMoreUseCase) {
        // Only the second and third base-constructor arguments receive objects; the first, fourth
        // and fifth are given null.
        super(null, refreshUseCase, loadMoreUseCase, null, null);
    }
}
