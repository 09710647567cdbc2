/*
 * Wires the popular channel's refresh use case for Dagger, typed by Card items,
 * PopularChannelRequest requests and ChannelResponse results. The constructor hands the
 * popular-channel repository and an IO and a UI scheduler to RefreshUseCase. The injected setter
 * then passes the RefreshUseCaseTransformers-qualified set of ChannelResponse transformers to the
 * parent, once the object exists.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.popular.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.data.PopularChannelRepository;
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
public class PopularChannelRefreshUseCase extends RefreshUseCase<Card, PopularChannelRequest, ChannelResponse> {

    @Inject
    public PopularChannelRefreshUseCase(PopularChannelRepository repository,
                            @IO Scheduler threadScheduler,
                            @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
    }

    @Inject
    @Override
    public void setTransformers(@RefreshUseCaseTransformers Set<ObservableTransformer<ChannelResponse, ChannelResponse>> observableTransformers) {
        super.setTransformers(observableTransformers);
    }
}
