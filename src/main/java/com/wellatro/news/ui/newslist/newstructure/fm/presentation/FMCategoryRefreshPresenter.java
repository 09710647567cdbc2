/*
 * Binds the generic RefreshPresenter to Card items, plain RefreshRequest objects and Card
 * responses; FMCategoryRefreshUseCase is the only argument passed to the base constructor that is
 * not null.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.presentation;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase.FMCategoryRefreshUseCase;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.bean.RefreshRequest;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.presentation.RefreshPresenter;

import javax.inject.Inject;

@RefreshScope
public class FMCategoryRefreshPresenter extends RefreshPresenter<Card, RefreshRequest, RefreshResponse<Card>> {

    @Inject
    public FMCategoryRefreshPresenter(@NonNull FMCategoryRefreshUseCase refreshUseCase) {
        super(null, refreshUseCase, null, null, null);
    }
}
