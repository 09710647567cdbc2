/*
 * Binds the push-history repository and two schedulers into the LoadMoreUseCase base type for Card
 * items, using refresh requests and responses as its type arguments. Once the object is built, it
 * takes a qualified set of response transformers. Dagger runs the constructor first and the
 * injected setTransformers method after it, so the set is only present once construction has
 * finished.
 */
package com.wellatro.news.ui.newslist.newstructure.pushhistory.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.data.PushHistoryRepository;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.LoadMoreUseCaseTransformers;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.bean.RefreshRequest;
import com.wellatro.thor.domain.bean.RefreshResponse;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Inject;

@RefreshScope
public class PushHistoryLoadMoreUseCase extends LoadMoreUseCase<Card,
        RefreshRequest,
        RefreshResponse<Card>> {

    /**
     * The IO and UI qualifiers pick two bindings of the same Scheduler type. The argument order
     * passed to super decides which becomes the thread scheduler and which the post-thread
     * scheduler; swapping them would still compile.
     */
    @Inject
    public PushHistoryLoadMoreUseCase(PushHistoryRepository repository,
                                      @IO Scheduler threadScheduler,
                                      @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
    }

    /**
     * The LoadMoreUseCaseTransformers qualifier keeps this set apart from the refresh use case's
     * set, which has exactly the same element type.
     */
    @Inject
    @Override
    public void setTransformers(@LoadMoreUseCaseTransformers Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> observableTransformers) {
        super.setTransformers(observableTransformers);
    }
}
