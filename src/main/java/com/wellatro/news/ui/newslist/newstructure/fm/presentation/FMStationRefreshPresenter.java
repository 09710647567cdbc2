/*
 * Adapts the generic RefreshPresenter to FM station lists. It fixes the item type to Card, the
 * request to FMStationRequest and the response to RefreshResponse<Card>, and supplies the FM
 * refresh, load-more and update use cases. FMStationPresenter uses it for every fetch.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.presentation;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.fm.domain.FMStationRequest;
import com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase.FMStationLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase.FMStationRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase.FMStationUpdateUseCase;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.presentation.RefreshPresenter;

import javax.inject.Inject;

@RefreshScope
public class FMStationRefreshPresenter extends RefreshPresenter<Card,
        FMStationRequest,
        RefreshResponse<Card>> {

    @Inject
    public FMStationRefreshPresenter(@NonNull FMStationRefreshUseCase refreshUseCase,
                                     @NonNull FMStationLoadMoreUseCase loadMoreUseCase,
                                     @NonNull FMStationUpdateUseCase updateUseCase) {
        // The first and last superclass arguments are passed as null. Only the three injected use
        // cases fill the middle positions, in refresh, load-more, update order.
        super(null, refreshUseCase, loadMoreUseCase, updateUseCase, null);
    }
}
