/*
 * Load-more use case for an FM content list that hands loading to FMContentRepository. It takes an
 * FMContentListRequest carrying the channel id. Work runs on the IO scheduler and results are
 * posted on the UI scheduler. Transformers bound for load-more are injected into it, not the
 * refresh set.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.fm.data.FMContentRepository;
import com.wellatro.news.ui.newslist.newstructure.fm.domain.FMContentListRequest;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.LoadMoreUseCaseTransformers;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.bean.RefreshResponse;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Inject;

@RefreshScope
public class FMContentListLoadMoreUseCase extends LoadMoreUseCase<Card, FMContentListRequest, RefreshResponse<Card>> {

    @Inject
    public FMContentListLoadMoreUseCase(
            final FMContentRepository repository,
            @IO final Scheduler threadScheduler,
            @UI final Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
    }

    @Inject
    @Override
    public void setTransformers(
            @LoadMoreUseCaseTransformers Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> observableTransformers) {
        super.setTransformers(observableTransformers);
    }
}
