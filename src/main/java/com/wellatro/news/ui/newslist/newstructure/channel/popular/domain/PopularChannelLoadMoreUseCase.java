/*
 * Load-more use case for the popular channel. It wires the channel repository and the IO and UI
 * schedulers into the generic LoadMoreUseCase. It also adds a transformer that removes invalid
 * choose-interest sticky cards from each ChannelResponse.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.popular.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.data.PopularChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.transformer.RemoveInvalidChooseInterestStickyCardTransformer;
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
public class PopularChannelLoadMoreUseCase extends
        LoadMoreUseCase<Card, PopularChannelRequest, ChannelResponse> {
    /**
     * The repository supplies the pages; threadScheduler is the IO scheduler for the work and
     * postThreadScheduler is the UI scheduler for delivery.
     */
    @Inject
    public PopularChannelLoadMoreUseCase(
            PopularChannelRepository repository,
            @IO Scheduler threadScheduler,
            @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
    }

    /**
     * Runs as method injection after construction, so the transformer set is not yet in place
     * while the constructor runs.
     */
    @Override
    @Inject
    public void setTransformers(@LoadMoreUseCaseTransformers
                                        Set<ObservableTransformer<ChannelResponse, ChannelResponse>>
                                        observableTransformers) {
        super.setTransformers(observableTransformers);
        // The transformer is added to the same set object passed to the superclass, after the
        // super call, so the injected set itself is changed.
        observableTransformers.add(new RemoveInvalidChooseInterestStickyCardTransformer<>());
    }
}
