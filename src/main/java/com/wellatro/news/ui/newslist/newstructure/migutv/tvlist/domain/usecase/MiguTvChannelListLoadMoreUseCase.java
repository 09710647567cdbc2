/*
 * Connects the channel repository and the IO and UI schedulers to the LoadMoreUseCase base for
 * Card lists. It uses the same request and response types as the get-list and refresh use cases.
 * Dagger constructs it and then injects the @LoadMoreUseCaseTransformers set through
 * setTransformers.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.domain.usecase;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.domain.MiguChannelRefreshResponse;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.domain.usecase.MiguChannelListRequest;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.data.MiguTvChannelRepository;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.LoadMoreUseCaseTransformers;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.LoadMoreUseCase;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Inject;

public class MiguTvChannelListLoadMoreUseCase extends LoadMoreUseCase<Card, MiguChannelListRequest, MiguChannelRefreshResponse> {

    /**
     * Takes the scheduler arguments in the same order as its siblings: the IO scheduler first and
     * the UI scheduler second.
     */
    @Inject
    public MiguTvChannelListLoadMoreUseCase(MiguTvChannelRepository repository,
                                            @IO Scheduler threadScheduler,
                                            @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
    }

    /**
     * The override exists only so the qualifier can select the load-more transformer set. The body
     * defers to the base.
     */
    @Inject
    @Override
    public void setTransformers(@LoadMoreUseCaseTransformers Set<ObservableTransformer<MiguChannelRefreshResponse,
            MiguChannelRefreshResponse>> observableTransformers) {
        super.setTransformers(observableTransformers);
    }
}
