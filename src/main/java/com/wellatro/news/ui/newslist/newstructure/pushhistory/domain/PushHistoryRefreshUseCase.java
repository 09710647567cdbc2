/*
 * Connects the push-history repository and two schedulers to the RefreshUseCase base type for Card
 * items, with refresh requests and responses as its type arguments. A qualified set of
 * transformers over refresh responses is supplied afterwards. Dagger calls the constructor first
 * and then the injected setTransformers.
 */
package com.wellatro.news.ui.newslist.newstructure.pushhistory.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.data.PushHistoryRepository;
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
public class PushHistoryRefreshUseCase extends RefreshUseCase<Card,
        RefreshRequest,
        RefreshResponse<Card>> {

    /**
     * The IO scheduler is passed as the thread scheduler and the UI scheduler as the post-thread
     * scheduler. Their argument order is the only thing keeping the two Scheduler values apart
     * once inside super.
     */
    @Inject
    public PushHistoryRefreshUseCase(PushHistoryRepository repository,
                                     @IO Scheduler threadScheduler,
                                     @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
    }

    /**
     * The load-more use case takes a set of the very same element type. Only the
     * RefreshUseCaseTransformers qualifier decides which of the two bound sets arrives here.
     */
    @Inject
    @Override
    public void setTransformers(@RefreshUseCaseTransformers Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> observableTransformers) {
        super.setTransformers(observableTransformers);
    }
}
