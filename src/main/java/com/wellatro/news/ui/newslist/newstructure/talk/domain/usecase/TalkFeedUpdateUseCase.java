/*
 * Talk-feed update use case that hands TalkFeedRepository and the @IO and @UI schedulers to
 * FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository. Unlike the refresh and load-more
 * use cases, its transformers work on UpdateResponse<Card>. Dagger supplies the set qualified
 * @UpdateUseCaseTransformers through the @Inject setter after construction.
 */
package com.wellatro.news.ui.newslist.newstructure.talk.domain.usecase;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.talk.data.TalkFeedRepository;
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
public class TalkFeedUpdateUseCase extends FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository {

    @Inject
    public TalkFeedUpdateUseCase(TalkFeedRepository repository,
                                 @IO Scheduler ioScheduler,
                                 @UI Scheduler uiScheduler) {
        super(repository, ioScheduler, uiScheduler);
    }

    @Inject
    @Override
    public void setTransformers(@UpdateUseCaseTransformers Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> transformers) {
        super.setTransformers(transformers);
    }

}
