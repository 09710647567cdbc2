/*
 * Refresh presenter for the Migu TV channel list, typed for Card items, MiguChannelListRequest
 * requests and MiguChannelRefreshResponse responses. All its behaviour comes from
 * RefreshPresenter, and it supplies only two collaborators.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.navi.presentation;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.domain.MiguChannelRefreshResponse;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.domain.usecase.MiguChannelListRequest;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.domain.usecase.MiguTvChannelRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.domain.usecase.MiguTvChannelUpdateUseCase;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.RefreshPresenter;

import javax.inject.Inject;

@RefreshScope
public class MiguTvChannelRefreshPresenter extends RefreshPresenter<Card, MiguChannelListRequest, MiguChannelRefreshResponse> {

    @Inject
    public MiguTvChannelRefreshPresenter(@NonNull MiguTvChannelRefreshUseCase miguTvChannelRefreshUseCase,
                                         @NonNull MiguTvChannelUpdateUseCase miguTvChannelUpdateUseCase) {
        // Only the second and fourth constructor slots get a use case and the rest are null, so
        // this order must match RefreshPresenter's parameter list exactly.
        super(null, miguTvChannelRefreshUseCase, null, miguTvChannelUpdateUseCase, null);
    }
}
