/*
 * Binds the shared load-more use case to PushNewsListRepository, with an IO scheduler for the work
 * and a UI scheduler for delivering results. The transformer set arrives through setTransformers
 * after construction, and the @LoadMoreUseCaseTransformers qualifier picks the load-more set
 * rather than the refresh or update one.
 */
package com.wellatro.news.ui.newslist.newstructure.pushnews.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.pushnews.data.PushNewsListRepository;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.LoadMoreUseCaseTransformers;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.LoadMoreUseCase;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Inject;

@RefreshScope
public class PushNewsListLoadMoreUseCase
        extends LoadMoreUseCase<Card, PushNewsListRequest, PushNewsListResponse> {
    @Inject
    public PushNewsListLoadMoreUseCase(PushNewsListRepository repository,
                                         @IO Scheduler threadScheduler,
                                         @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
    }

    @Inject
    @Override
    public void setTransformers(
            @LoadMoreUseCaseTransformers Set<ObservableTransformer<PushNewsListResponse, PushNewsListResponse>> observableTransformers) {
        super.setTransformers(observableTransformers);
    }
}
