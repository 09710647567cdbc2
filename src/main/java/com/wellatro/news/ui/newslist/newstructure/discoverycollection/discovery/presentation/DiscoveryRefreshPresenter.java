/*
 * Specialises RefreshPresenter for Card items, DiscoveryRequest and DiscoveryResponse. It supplies
 * only a cache-read use case and a refresh use case. The base constructor's three remaining
 * arguments are passed as null, so this class adds no behaviour of its own beyond that wiring.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.presentation;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.domain.DiscoveryReadCacheUseCase;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.domain.DiscoveryRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.domain.DiscoveryRequest;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.domain.DiscoveryResponse;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.RefreshPresenter;

import javax.inject.Inject;

@RefreshScope
public class DiscoveryRefreshPresenter extends RefreshPresenter<Card, DiscoveryRequest, DiscoveryResponse> {

    /**
     * Both use cases are marked non-null; they are the only collaborators this class gives to the
     * base class.
     */
    @Inject
    public DiscoveryRefreshPresenter(@NonNull DiscoveryReadCacheUseCase readCacheUseCase,
                                     @NonNull DiscoveryRefreshUseCase refreshUseCase) {
        super(readCacheUseCase, refreshUseCase,
                null,
                null,
                null);
    }
}
