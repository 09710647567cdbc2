/*
 * Load-more use case for the theme discovery list, wired by Dagger with the repository, an IO
 * scheduler and a UI scheduler, all handed to LoadMoreUseCase. Its transformers come from the set
 * bound under LoadMoreUseCaseTransformers and are injected through setTransformers after
 * construction.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.domain.usecase;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.data.ThemeDiscoverListItemRepository;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.domain.ThemeDiscoverListRequest;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.domain.ThemeDiscoverListResponse;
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
public class ThemeDiscoverListLoadMoreUseCase extends LoadMoreUseCase<Card, ThemeDiscoverListRequest, ThemeDiscoverListResponse> {
    @Inject
    public ThemeDiscoverListLoadMoreUseCase(ThemeDiscoverListItemRepository repository,
                                            @IO Scheduler threadScheduler,
                                            @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
    }

    /**
     * Overridden so that the qualifier on the parameter selects the load-more transformer set. The
     * body only forwards to the parent.
     */
    @Inject
    @Override
    public void setTransformers(@LoadMoreUseCaseTransformers Set<ObservableTransformer<ThemeDiscoverListResponse, ThemeDiscoverListResponse>> observableTransformers) {
        super.setTransformers(observableTransformers);
    }
}
