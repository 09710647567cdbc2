/*
 * Builds the use case that refreshes the discovery list from the repository, taking a
 * DiscoveryRequest and producing DiscoveryResponse pages of cards. It applies the same card filter
 * as the cached read and adds a transformer that rewrites the tips shown on fetch failures.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.data.DiscoveryRepository;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.domain.transformer.DiscoveryCardTransform;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.domain.transformer.DiscoveryRemoteExceptionTransformer;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.RefreshUseCase;

import io.reactivex.Scheduler;

import javax.inject.Inject;

@RefreshScope
public class DiscoveryRefreshUseCase extends RefreshUseCase<Card, DiscoveryRequest, DiscoveryResponse> {

    @Inject
    public DiscoveryRefreshUseCase(DiscoveryRepository repository,
                                   @IO Scheduler threadScheduler,
                                   @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);

        addTransformer(new DiscoveryCardTransform<>());
        // Only failures reach this transformer's tip rewriting, while the filter above acts in
        // doOnNext and so touches only emitted responses.
        addTransformer(new DiscoveryRemoteExceptionTransformer<>());
    }
}
