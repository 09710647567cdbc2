/*
 * Presenter for the reading-history list that plugs the history refresh and load-more use cases
 * into the shared RefreshPresenter, within @RefreshScope.
 */
package com.wellatro.news.ui.newslist.newstructure.readinghistory.presentation;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.domain.ReadingHistoryLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.domain.ReadingHistoryRefreshUseCase;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.bean.RefreshRequest;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.presentation.RefreshPresenter;

import javax.inject.Inject;

@RefreshScope
public class ReadingHistoryRefreshPresenter extends RefreshPresenter<Card, RefreshRequest, RefreshResponse<Card>> {
    @Inject
    public ReadingHistoryRefreshPresenter(
            @NonNull ReadingHistoryRefreshUseCase mRefreshUseCase,
            @NonNull ReadingHistoryLoadMoreUseCase mLoadMoreUseCase) {
        // Only the refresh and load-more use cases are supplied; the first, fourth and fifth
        // superclass arguments are passed as null.
        super(null, mRefreshUseCase, mLoadMoreUseCase, null, null);
    }

}
