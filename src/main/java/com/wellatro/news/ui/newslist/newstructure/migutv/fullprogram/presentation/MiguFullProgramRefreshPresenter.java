/*
 * Specialises RefreshPresenter to Card items with MiguFullProgramRequest and
 * MiguFullProgramResponse, and gives it only a refresh, an update and a get-list use case.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.presentation;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.domain.MiguFullProgramRequest;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.domain.MiguFullProgramResponse;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.domain.usecase.MiguFullProgramGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.domain.usecase.MiguFullProgramRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.domain.usecase.MiguFullProgramUpdateUseCase;
import com.wellatro.thor.presentation.RefreshPresenter;

import javax.inject.Inject;

public class MiguFullProgramRefreshPresenter extends RefreshPresenter<Card, MiguFullProgramRequest, MiguFullProgramResponse> {
    @Inject
    public MiguFullProgramRefreshPresenter(@NonNull MiguFullProgramRefreshUseCase refreshUseCase, @NonNull MiguFullProgramUpdateUseCase updateUseCase, @NonNull MiguFullProgramGetListUseCase getListUseCase) {
        // null is passed in the first and third constructor positions, so only these three use
        // cases are supplied to RefreshPresenter.
        super(null, refreshUseCase, null, updateUseCase, getListUseCase);
    }
}
