/*
 * Binds the generic RefreshPresenter to ThemeSubscribedChannel items, MyDiscoveryRequest and
 * MyDiscoveryResponse. It is scoped, so one component holds a single instance, and
 * MyDiscoveryPresenter uses that instance.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.presentation;

import android.support.annotation.NonNull;

import com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.domain.MyDiscoveryRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.domain.MyDiscoveryRequest;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.domain.MyDiscoveryResponse;
import com.wellatro.news.ui.newthememode.entity.ThemeSubscribedChannel;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.RefreshPresenter;

import javax.inject.Inject;

@RefreshScope
public class MyDiscoveryRefreshPresenter extends RefreshPresenter<ThemeSubscribedChannel, MyDiscoveryRequest, MyDiscoveryResponse> {

    @Inject
    public MyDiscoveryRefreshPresenter(@NonNull MyDiscoveryRefreshUseCase refreshUseCase) {
        // Only the use case is given to the base constructor; its other four arguments are passed
        // as null.
        super(null, refreshUseCase, null, null, null);
    }
}
