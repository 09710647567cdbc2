/*
 * Talk-feed refresh use case over Card items that reads through TalkFeedRepository. It passes the
 * @IO and @UI schedulers to the RefreshUseCase base class. Dagger constructs it and then calls the
 * @Inject setter with the set qualified @RefreshUseCaseTransformers, which the module fills with
 * the two card filters.
 */
package com.wellatro.news.ui.newslist.newstructure.talk.domain.usecase;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.talk.data.TalkFeedRepository;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.bean.TalkFeedRequest;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.bean.TalkFeedResponse;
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
public class TalkFeedRefreshUseCase extends RefreshUseCase<Card, TalkFeedRequest, TalkFeedResponse> {

    @Inject
    public TalkFeedRefreshUseCase(TalkFeedRepository repository,
                                  @IO Scheduler threadScheduler,
                                  @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
    }

    @Inject
    @Override
    public void setTransformers(@RefreshUseCaseTransformers Set<ObservableTransformer<TalkFeedResponse, TalkFeedResponse>> observableTransformers) {
        super.setTransformers(observableTransformers);
    }
}
