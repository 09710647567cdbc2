/*
 * Builds the use case that reads cached discovery cards. The constructor hands the repository and
 * the two schedulers to the shared read-cache base, then attaches a card filter. Dagger creates it
 * through the injected constructor, and it is marked RefreshScope so one component shares a single
 * instance.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.data.DiscoveryRepository;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.domain.transformer.DiscoveryCardTransform;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.ReadCacheUseCase;

import io.reactivex.Scheduler;

import javax.inject.Inject;

@RefreshScope
public class DiscoveryReadCacheUseCase extends ReadCacheUseCase<Card> {

    @Inject
    public DiscoveryReadCacheUseCase(DiscoveryRepository repository,
                                     @IO Scheduler threadScheduler,
                                     @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
        // Each cached response is trimmed by this filter to the card types the discovery list can
        // show, as DiscoveryCardTransform decides.
        addTransformer(new DiscoveryCardTransform<>());
    }
}
