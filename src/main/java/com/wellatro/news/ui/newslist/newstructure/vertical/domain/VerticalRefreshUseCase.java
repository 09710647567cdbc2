/*
 * Binds the shared RefreshUseCase to VerticalRepository, doing its work on the @IO scheduler and
 * delivering results on the @UI scheduler. All behaviour is inherited. The setTransformers
 * override only adds @Inject and the @RefreshUseCaseTransformers qualifier, so the injector calls
 * it after construction with the refresh transformer set, not the load-more one.
 */
package com.wellatro.news.ui.newslist.newstructure.vertical.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.vertical.data.VerticalRepository;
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
public class VerticalRefreshUseCase extends RefreshUseCase<Card, VerticalRequest, RefreshResponse<Card>> {
    @Inject
    public VerticalRefreshUseCase(VerticalRepository repository, @IO Scheduler threadScheduler, @UI Scheduler postExecuteThreadScheduler) {
        super(repository, threadScheduler, postExecuteThreadScheduler);
    }

    @Inject
    @Override
    public void setTransformers(@RefreshUseCaseTransformers Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> observableTransformers) {
        super.setTransformers(observableTransformers);
    }

}
