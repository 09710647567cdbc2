/*
 * Refresh use case for the profile feed. It binds the RefreshUseCase base to BProfileRepository,
 * with the IO scheduler for work and the UI scheduler for delivery. Its transformers arrive
 * through method injection after construction.
 */
package com.wellatro.news.profile.business.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.profile.business.data.BProfileRepository;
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
public class BProfileRefreshUseCase extends RefreshUseCase<Card, BProfileRequest, BProfileResponse> {
    @Inject
    public BProfileRefreshUseCase(BProfileRepository repository,
                                  @IO Scheduler threadScheduler,
                                  @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
    }

    /**
     * Injected after the constructor with the set bound under RefreshUseCaseTransformers, so the
     * refresh path gets a transformer set separate from the one load more uses.
     */
    @Inject
    @Override
    public void setTransformers(@RefreshUseCaseTransformers Set<ObservableTransformer<BProfileResponse, BProfileResponse>> observableTransformers) {
        super.setTransformers(observableTransformers);
    }

}
