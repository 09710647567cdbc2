/*
 * Passes the push-history repository and two schedulers to a shared base class from the common
 * domain package, then receives a qualified set of transformers over UpdateResponse values for
 * Card items. Dagger constructs the object first and calls the injected setTransformers method
 * afterwards.
 */
package com.wellatro.news.ui.newslist.newstructure.pushhistory.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.data.PushHistoryRepository;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.annotation.UpdateUseCaseTransformers;
import com.wellatro.thor.domain.bean.UpdateResponse;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Inject;

@RefreshScope
public class PushHistoryUpdateUseCase extends FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository {

    /**
     * Here the IO scheduler is the thread scheduler and the UI scheduler the post-thread
     * scheduler. Both have the Scheduler type, so the qualifiers and the argument order are all
     * that separate them.
     */
    @Inject
    public PushHistoryUpdateUseCase(PushHistoryRepository repository,
                                    @IO Scheduler threadScheduler,
                                    @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
    }

    /**
     * The UpdateUseCaseTransformers qualifier selects which bound set of UpdateResponse
     * transformers Dagger passes in.
     */
    @Inject
    @Override
    public void setTransformers(@UpdateUseCaseTransformers Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> observableTransformers) {
        super.setTransformers(observableTransformers);
    }
}
