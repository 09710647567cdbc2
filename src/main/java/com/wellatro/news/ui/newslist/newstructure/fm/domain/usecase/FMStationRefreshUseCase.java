/*
 * Specializes the generic refresh use case for FM stations, with Card items, FMStationRequest
 * requests and RefreshResponse<Card> results, drawn from the FM station repository. It shares its
 * constructor shape with the load-more variant but is injected with the refresh-qualified
 * transformer set. That set arrives through setTransformers after construction.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.fm.data.FMStationRepository;
import com.wellatro.news.ui.newslist.newstructure.fm.domain.FMStationRequest;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.RefreshUseCaseTransformers;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.domain.bean.RefreshResponse;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Inject;

@RefreshScope
public class FMStationRefreshUseCase extends RefreshUseCase<
        Card,
        FMStationRequest,
        RefreshResponse<Card>> {

    @Inject
    public FMStationRefreshUseCase(FMStationRepository repository, @IO Scheduler threadScheduler, @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
    }

    @Inject
    @Override
    public void setTransformers(@RefreshUseCaseTransformers Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> observableTransformers) {
        super.setTransformers(observableTransformers);
    }
}
