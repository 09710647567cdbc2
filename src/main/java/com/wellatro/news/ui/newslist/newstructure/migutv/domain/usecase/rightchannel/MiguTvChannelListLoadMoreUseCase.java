/*
 * Defines the load-more use case for the channel list. The constructor hands the channel
 * repository and the @IO and @UI schedulers to LoadMoreUseCase, then registers a
 * ModifyResponseBeforeSendToObserver transformer typed for MiguChannelRefreshResponse and Card.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.domain.usecase.rightchannel;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.ModifyResponseBeforeSendToObserver;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.domain.MiguChannelRefreshResponse;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.domain.usecase.MiguChannelListRequest;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.data.MiguTvChannelRepository;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.LoadMoreUseCase;

import io.reactivex.Scheduler;

import javax.inject.Inject;

@RefreshScope
public class MiguTvChannelListLoadMoreUseCase extends LoadMoreUseCase<Card, MiguChannelListRequest,
        MiguChannelRefreshResponse> {

    @Inject
    public MiguTvChannelListLoadMoreUseCase(MiguTvChannelRepository repository,
                                            @IO Scheduler threadScheduler,
                                            @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
        // Each use case instance gets its own transformer, and addTransformer is called only after
        // super() has set up the base class.
        ModifyResponseBeforeSendToObserver<MiguChannelRefreshResponse, Card> transformer =
                new ModifyResponseBeforeSendToObserver<>();
        addTransformer(transformer);
    }
}
