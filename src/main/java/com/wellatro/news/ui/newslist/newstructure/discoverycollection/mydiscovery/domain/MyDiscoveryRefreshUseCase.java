/*
 * Refresh use case for the ThemeSubscribedChannel list: it passes MyDiscoveryRepository and two
 * schedulers to RefreshUseCase and registers a transformer that sets the tip text and retry flag
 * on errors.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.domain;

import com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.data.MyDiscoveryRepository;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.domain.transformer.MyDiscoveryExceptionTransformer;
import com.wellatro.news.ui.newthememode.entity.ThemeSubscribedChannel;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.RefreshUseCase;

import io.reactivex.Scheduler;

import javax.inject.Inject;

@RefreshScope
public class MyDiscoveryRefreshUseCase extends
    RefreshUseCase<ThemeSubscribedChannel, MyDiscoveryRequest, MyDiscoveryResponse> {

    @Inject
    public MyDiscoveryRefreshUseCase(MyDiscoveryRepository repository,
        @IO Scheduler threadScheduler,
        @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
        // Registered after super returns, so the base class is fully built before the transformer
        // is added.
        addTransformer(new MyDiscoveryExceptionTransformer<MyDiscoveryResponse>());
    }
}
