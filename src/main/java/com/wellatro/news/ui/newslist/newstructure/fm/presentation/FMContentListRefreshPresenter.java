/*
 * Ties the generic RefreshPresenter to Card items, FMContentListRequest and RefreshResponse<Card>
 * by giving it the FM refresh, load-more and update use cases. It is marked @RefreshScope, so a
 * component with that scope hands the same instance to everything that injects it, including
 * FMContentListPresenter.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.presentation;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.fm.domain.FMContentListRequest;
import com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase.FMContentListLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase.FMContentListRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase.FMContentListUpdateUseCase;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.presentation.RefreshPresenter;

import javax.inject.Inject;

@RefreshScope
public class FMContentListRefreshPresenter extends RefreshPresenter<Card, FMContentListRequest, RefreshResponse<Card>> {

    @Inject
    public FMContentListRefreshPresenter(@NonNull FMContentListRefreshUseCase refreshUseCase,
                                         @NonNull FMContentListLoadMoreUseCase loadMoreUseCase,
                                         @NonNull FMContentListUpdateUseCase updateUseCase) {
        // The first and last base-constructor slots get null, so this presenter supplies only
        // refresh, load-more and update behaviour.
        super(null, refreshUseCase, loadMoreUseCase, updateUseCase, null);
    }
}
