/*
 * Sets up the keyword channel's load-more use case, which fetches further pages of cards. The
 * injector first calls the constructor with the keyword repository and the IO and UI schedulers.
 * It then calls setTransformers with the set bound under the load-more qualifier. The base class
 * does all the work.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.keyword.data.KeywordChannelRepository;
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
public class KeywordChannelLoadMoreUseCase extends LoadMoreUseCase<Card, KeywordRequest, KeywordResponse> {
    @Inject
    public KeywordChannelLoadMoreUseCase(KeywordChannelRepository repository, @IO Scheduler threadScheduler,
                                         @UI Scheduler postThreadScheduler) {
        // The IO-qualified scheduler goes in the first scheduler slot and the UI-qualified one in
        // the second, matching the base constructor's parameter order.
        super(repository, threadScheduler, postThreadScheduler);
    }

    /**
     * This override only forwards to the base class. Its injection annotation and qualifier decide
     * which transformer set arrives after construction.
     */
    @Inject
    @Override
    public void setTransformers(
            @LoadMoreUseCaseTransformers Set<ObservableTransformer<KeywordResponse, KeywordResponse>> observableTransformers) {
        super.setTransformers(observableTransformers);
    }
}
