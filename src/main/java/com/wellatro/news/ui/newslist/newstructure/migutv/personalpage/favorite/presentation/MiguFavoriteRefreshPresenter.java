/*
 * Specializes the generic refresh presenter for favorite cards. It supplies the favorite refresh,
 * load-more and get-list use cases that `MiguFavoritePresenter` drives through its refresh,
 * load-more and reload calls.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.presentation;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.domain.MiguFavoriteGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.domain.MiguFavoriteLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.domain.MiguFavoriteRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.domain.MiguFavoriteRequest;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.domain.MiguFavoriteResponse;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.RefreshPresenter;

import javax.inject.Inject;

/**
 * @description: 个人中心-收藏 刷新用
 */
@RefreshScope
public class MiguFavoriteRefreshPresenter extends RefreshPresenter<Card, MiguFavoriteRequest, MiguFavoriteResponse> {

    @Inject
    public MiguFavoriteRefreshPresenter(@NonNull MiguFavoriteRefreshUseCase refreshUseCase,
                                        @NonNull MiguFavoriteLoadMoreUseCase loadMoreUseCase,
                                        @NonNull MiguFavoriteGetListUseCase getListUseCase) {

        // Only the refresh, load-more and get-list use cases are passed; the first and fourth
        // parent slots receive null.
        super(null, refreshUseCase, loadMoreUseCase, null, getListUseCase);

    }

}
