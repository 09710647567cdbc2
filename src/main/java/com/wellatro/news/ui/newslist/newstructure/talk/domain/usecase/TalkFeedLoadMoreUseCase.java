/*
 * Talk-feed load-more use case over Card items that reads through TalkFeedRepository. It passes
 * the @IO and @UI schedulers to the LoadMoreUseCase base class. Dagger builds it through the
 * constructor and then calls the @Inject setter with the set qualified
 * @LoadMoreUseCaseTransformers.
 */
package com.wellatro.news.ui.newslist.newstructure.talk.domain.usecase;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.talk.data.TalkFeedRepository;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.bean.TalkFeedRequest;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.bean.TalkFeedResponse;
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
public class TalkFeedLoadMoreUseCase extends LoadMoreUseCase<Card, TalkFeedRequest, TalkFeedResponse> {
    @Inject
    public TalkFeedLoadMoreUseCase(TalkFeedRepository repository, @IO Scheduler threadScheduler,
                                   @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
    }

    @Inject
    @Override
    public void setTransformers(@LoadMoreUseCaseTransformers Set<ObservableTransformer<TalkFeedResponse, TalkFeedResponse>> observableTransformers) {
        super.setTransformers(observableTransformers);
    }

}
