/*
 * Refresh presenter for the history list, typed to Card items, MiguHistoryRequest and
 * MiguHistoryResponse. It passes the refresh, load-more and get-list use cases to the base
 * RefreshPresenter, which does the loading.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.presentation;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.domain.MiguHistoryGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.domain.MiguHistoryLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.domain.MiguHistoryRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.domain.MiguHistoryRequest;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.domain.MiguHistoryResponse;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.RefreshPresenter;

import javax.inject.Inject;

@RefreshScope
public class MiguHistoryRefreshPresenter extends RefreshPresenter<Card, MiguHistoryRequest, MiguHistoryResponse> {
    @Inject
    public MiguHistoryRefreshPresenter(@NonNull MiguHistoryRefreshUseCase refreshUseCase,
                                        @NonNull MiguHistoryLoadMoreUseCase loadMoreUseCase,
                                        @NonNull MiguHistoryGetListUseCase getListUseCase) {
        // The first and fourth base constructor arguments are null; only the three history use
        // cases are supplied.
        super(null, refreshUseCase, loadMoreUseCase, null, getListUseCase);
    }
}
