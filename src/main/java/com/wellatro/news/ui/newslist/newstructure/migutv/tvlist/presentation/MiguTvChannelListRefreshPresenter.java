/*
 * Specialises the generic refresh presenter for Card items, MiguChannelListRequest requests and
 * MiguChannelRefreshResponse results. It supplies the four use cases that carry out refresh,
 * load-more, update and get-list work, and adds no behaviour of its own.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.migutv.domain.usecase.rightchannel.MiguTvChannelListLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.domain.MiguChannelRefreshResponse;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.domain.usecase.MiguChannelListRequest;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.domain.usecase.MiguTvChannelGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.domain.usecase.MiguTvChannelListRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.domain.usecase.MiguTvChannelListUpdateUseCase;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.RefreshPresenter;

import javax.inject.Inject;

@RefreshScope
public class MiguTvChannelListRefreshPresenter extends RefreshPresenter<Card, MiguChannelListRequest, MiguChannelRefreshResponse> {

    @Inject
    public MiguTvChannelListRefreshPresenter(
            @NonNull MiguTvChannelListRefreshUseCase refreshUseCase,
            @NonNull MiguTvChannelListLoadMoreUseCase loadMoreUseCase,
            @NonNull MiguTvChannelListUpdateUseCase updateUseCase,
            @NonNull MiguTvChannelGetListUseCase getListUseCase) {
        // The first superclass argument is null; the four use cases follow in refresh, load-more,
        // update, get-list order, which must match the superclass parameters.
        super(null, refreshUseCase, loadMoreUseCase, updateUseCase, getListUseCase);
    }
}
