/*
 * Wires LoadMoreUseCase to NormalChannelRepository for normal channels, subscribing on the @IO
 * scheduler and posting on the @UI one. It pairs with NormalChannelGetListUseCase and shares its
 * repository and request types, but it takes the @LoadMoreUseCaseTransformers set, so load-more
 * responses pass through a transformer set separate from the list load.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.bean.NormalChannelRequest;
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
public class NormalChannelLoadMoreUseCase extends LoadMoreUseCase<Card, NormalChannelRequest, ChannelResponse> {

    @Inject
    public NormalChannelLoadMoreUseCase(NormalChannelRepository repository, @IO Scheduler threadScheduler,
                                        @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
    }

    /**
     * The factory injects this after construction, and the qualifier selects the load-more set
     * rather than the refresh set.
     */
    @Inject
    @Override
    public void setTransformers(@LoadMoreUseCaseTransformers Set<ObservableTransformer<ChannelResponse, ChannelResponse>> observableTransformers) {
        super.setTransformers(observableTransformers);
    }
}
