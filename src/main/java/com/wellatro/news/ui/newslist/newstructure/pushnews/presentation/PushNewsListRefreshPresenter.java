/*
 * Refresh presenter typed to push-news cards, requests and responses. Its only job is to pass the
 * injected refresh, load-more and update use cases to the RefreshPresenter base class.
 */
package com.wellatro.news.ui.newslist.newstructure.pushnews.presentation;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.pushnews.domain.PushNewsListLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.pushnews.domain.PushNewsListRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.pushnews.domain.PushNewsListRequest;
import com.wellatro.news.ui.newslist.newstructure.pushnews.domain.PushNewsListResponse;
import com.wellatro.news.ui.newslist.newstructure.pushnews.domain.PushNewsListUpdateUseCase;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.RefreshPresenter;

import javax.inject.Inject;

@RefreshScope
public class PushNewsListRefreshPresenter extends RefreshPresenter<Card, PushNewsListRequest, PushNewsListResponse> {

    @Inject
    public PushNewsListRefreshPresenter(@NonNull PushNewsListRefreshUseCase refreshUseCase,
                                        @NonNull PushNewsListLoadMoreUseCase loadMoreUseCase,
                                        @NonNull PushNewsListUpdateUseCase updateUseCase) {
        // The first and last base-constructor arguments are passed as null, so whatever those two
        // slots configure is not supplied for this list.
        super(null, refreshUseCase, loadMoreUseCase, updateUseCase, null);
    }
}
