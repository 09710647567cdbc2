/*
 * Load-more use case for the profile feed. It binds the LoadMoreUseCase base to
 * BProfileRepository, with the IO scheduler for work and the UI scheduler for delivery. Its
 * transformers arrive through method injection after construction.
 */
package com.wellatro.news.profile.business.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.profile.business.data.BProfileRepository;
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
public class BProfileLoadMoreUseCase extends LoadMoreUseCase<Card, BProfileRequest, BProfileResponse> {
    @Inject
    public BProfileLoadMoreUseCase(BProfileRepository repository,
                                   @IO Scheduler threadScheduler,
                                   @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
    }

    /**
     * Injected after the constructor with the set bound under LoadMoreUseCaseTransformers, which
     * is a different qualifier from the one refresh uses.
     */
    @Inject
    @Override
    public void setTransformers(@LoadMoreUseCaseTransformers Set<ObservableTransformer<BProfileResponse, BProfileResponse>> observableTransformers) {
        super.setTransformers(observableTransformers);
    }

}
