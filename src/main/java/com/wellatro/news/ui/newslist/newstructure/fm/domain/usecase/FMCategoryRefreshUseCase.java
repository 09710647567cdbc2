/*
 * Refresh use case for an FM category list that hands loading to FMCategoryRepository. It runs
 * work on the IO scheduler and posts results on the UI scheduler. It takes the generic
 * RefreshRequest instead of a dedicated request type. Response transformers arrive by method
 * injection after construction.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.fm.data.FMCategoryRepository;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.RefreshUseCaseTransformers;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.domain.bean.RefreshRequest;
import com.wellatro.thor.domain.bean.RefreshResponse;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Inject;

@RefreshScope
public class FMCategoryRefreshUseCase extends RefreshUseCase<Card, RefreshRequest, RefreshResponse<Card>> {

    @Inject
    public FMCategoryRefreshUseCase(
            final FMCategoryRepository repository,
            @IO final Scheduler threadScheduler,
            @UI final Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
    }

    @Inject
    @Override
    public void setTransformers(
            @RefreshUseCaseTransformers Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> observableTransformers) {
        super.setTransformers(observableTransformers);
    }
}
