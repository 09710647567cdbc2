/*
 * Binds the shared refresh use case to PushNewsListRepository, running work on the IO scheduler
 * and delivering results on the UI scheduler. Its transformer set arrives through setTransformers
 * after construction, and the @RefreshUseCaseTransformers qualifier chooses the refresh set.
 */
package com.wellatro.news.ui.newslist.newstructure.pushnews.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.pushnews.data.PushNewsListRepository;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.RefreshUseCaseTransformers;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.RefreshUseCase;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Inject;

@RefreshScope
public class PushNewsListRefreshUseCase
        extends RefreshUseCase<Card, PushNewsListRequest, PushNewsListResponse> {

    @Inject
    public PushNewsListRefreshUseCase(PushNewsListRepository repository,
                                         @IO Scheduler threadScheduler,
                                         @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
    }

    @Inject
    @Override
    public void setTransformers(@RefreshUseCaseTransformers Set<ObservableTransformer<PushNewsListResponse, PushNewsListResponse>> observableTransformers) {
        super.setTransformers(observableTransformers);
    }
}
