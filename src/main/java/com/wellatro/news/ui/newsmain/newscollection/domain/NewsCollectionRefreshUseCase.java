/*
 * Builds the refresh use case for a news collection of Card items, taking a NewsCollectionRequest
 * and producing NewsCollectionResponse. The constructor passes the repository and the @IO- and
 * @UI-qualified schedulers to RefreshUseCase. The injected setter then installs the transformer
 * set bound under @RefreshUseCaseTransformers.
 */
package com.wellatro.news.ui.newsmain.newscollection.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newsmain.newscollection.data.NewsCollectionRepository;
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
public class NewsCollectionRefreshUseCase extends RefreshUseCase<Card,
        NewsCollectionRequest, NewsCollectionResponse> {

    /**
     * Dagger calls this constructor first and supplies the transformer set afterwards through
     * setTransformers, so the set is not yet in place while the constructor runs.
     */
    @Inject
    public NewsCollectionRefreshUseCase(NewsCollectionRepository repository,
                                         @IO Scheduler threadScheduler,
                                         @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
    }

    /**
     * Sets transformers.
     *
     * @param observableTransformers the observable transformers
     */
    @Override
    @Inject
    public void setTransformers(@RefreshUseCaseTransformers Set<ObservableTransformer<NewsCollectionResponse, NewsCollectionResponse>> observableTransformers) {
        // The override exists only so that the parameter's qualifier picks the refresh transformer
        // set rather than the load-more one.
        super.setTransformers(observableTransformers);
    }
}
