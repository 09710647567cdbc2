/*
 * Connects the channel repository and the IO and UI schedulers to the RefreshUseCase base for Card
 * lists, which takes a MiguChannelListRequest and returns a MiguChannelRefreshResponse. After
 * construction Dagger supplies the @RefreshUseCaseTransformers set through setTransformers.
 * Neither member adds logic of its own.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.domain.usecase;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.domain.MiguChannelRefreshResponse;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.domain.usecase.MiguChannelListRequest;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.data.MiguTvChannelRepository;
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
public class MiguTvChannelListRefreshUseCase extends RefreshUseCase<Card, MiguChannelListRequest, MiguChannelRefreshResponse> {

    /**
     * The repository parameter is named channelRepository here, but it has the same type as in the
     * sibling use cases. The IO and UI schedulers are passed to the base in that order.
     */
    @Inject
    public MiguTvChannelListRefreshUseCase(MiguTvChannelRepository channelRepository,
                                           @IO Scheduler threadScheduler,
                                           @UI Scheduler postThreadScheduler) {
        super(channelRepository, threadScheduler, postThreadScheduler);
    }

    /**
     * The override lets the qualifier select the refresh transformer set, which is separate from
     * the get-list and load-more sets. The body defers to the base.
     */
    @Inject
    @Override
    public void setTransformers(@RefreshUseCaseTransformers Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>> observableTransformers) {
        super.setTransformers(observableTransformers);
    }
}
