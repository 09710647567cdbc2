/*
 * Sets up the keyword channel's refresh use case, which loads the first page of cards. The
 * injector builds it with the keyword repository and the IO and UI schedulers, then calls
 * setTransformers with the set bound under the refresh qualifier. The base class carries the
 * behaviour.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.keyword.data.KeywordChannelRepository;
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
public class KeywordChannelRefreshUseCase extends RefreshUseCase<Card, KeywordRequest, KeywordResponse> {
    @Inject
    public KeywordChannelRefreshUseCase(KeywordChannelRepository repository, @IO Scheduler threadScheduler,
                                        @UI Scheduler postThreadScheduler) {
        // The IO-qualified scheduler is passed first and the UI-qualified one second, matching the
        // base constructor's order. Swapping them changes which thread each stage runs on.
        super(repository, threadScheduler, postThreadScheduler);
    }

    /**
     * This override only forwards to the base class. It carries the injection annotation and the
     * refresh qualifier that pick which transformer set is supplied.
     */
    @Inject
    @Override
    public void setTransformers(
            @RefreshUseCaseTransformers Set<ObservableTransformer<KeywordResponse, KeywordResponse>> observableTransformers) {
        super.setTransformers(observableTransformers);
    }
}
