/*
 * Binds the base RefreshPresenter to the push history use cases for cache read, refresh, load more
 * and update, with Card items and plain RefreshRequest and RefreshResponse types.
 */
package com.wellatro.news.ui.newslist.newstructure.pushhistory.presentation;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.domain.PushHistoryLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.domain.PushHistoryReadCacheUseCase;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.domain.PushHistoryRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.domain.PushHistoryUpdateUseCase;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.bean.RefreshRequest;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.presentation.RefreshPresenter;

import javax.inject.Inject;

@RefreshScope
public class PushHistoryRefreshPresenter extends RefreshPresenter<Card, RefreshRequest, RefreshResponse<Card>> {

    @Inject
    public PushHistoryRefreshPresenter(@NonNull PushHistoryReadCacheUseCase readCacheUseCase,
                                @NonNull PushHistoryRefreshUseCase refreshUseCase,
                                @NonNull PushHistoryLoadMoreUseCase loadMoreUseCase,
                                @NonNull PushHistoryUpdateUseCase updateUseCase) {
        // Arguments follow the base constructor order; the fifth is passed as null, so nothing is
        // supplied for it.
        super(readCacheUseCase, refreshUseCase, loadMoreUseCase, updateUseCase, null);
    }
}
