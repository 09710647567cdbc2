/*
 * Refresh use case for the theme discovery list, wired by Dagger with the repository, an IO
 * scheduler and a UI scheduler, all handed to RefreshUseCase. It matches the load-more use case
 * except that its transformer set comes from the binding qualified by RefreshUseCaseTransformers.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.domain.usecase;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.data.ThemeDiscoverListItemRepository;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.domain.ThemeDiscoverListRequest;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.domain.ThemeDiscoverListResponse;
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
public class ThemeDiscoverListRefreshUseCase extends RefreshUseCase<Card, ThemeDiscoverListRequest, ThemeDiscoverListResponse> {
    @Inject
    public ThemeDiscoverListRefreshUseCase(ThemeDiscoverListItemRepository repository,
                                           @IO Scheduler threadScheduler,
                                           @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
    }

    @Inject
    @Override
    public void setTransformers(@RefreshUseCaseTransformers Set<ObservableTransformer<ThemeDiscoverListResponse, ThemeDiscoverListResponse>> observableTransformers) {
        super.setTransformers(observableTransformers);
    }
}
