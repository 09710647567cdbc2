/*
 * Builds the load-more use case for a news collection of Card items, taking a
 * NewsCollectionRequest and producing NewsCollectionResponse. The constructor passes the
 * repository and the @IO- and @UI-qualified schedulers to LoadMoreUseCase. The injected setter
 * then installs the transformer set bound under @LoadMoreUseCaseTransformers.
 */
package com.wellatro.news.ui.newsmain.newscollection.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newsmain.newscollection.data.NewsCollectionRepository;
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
public class NewsCollectionLoadMoreUseCase extends LoadMoreUseCase<Card,
        NewsCollectionRequest, NewsCollectionResponse> {

    /**
     * Dagger calls this constructor first and supplies the transformer set afterwards through
     * setTransformers, so the set is not yet in place while the constructor runs.
     */
    @Inject
    public NewsCollectionLoadMoreUseCase(NewsCollectionRepository repository,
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
    public void setTransformers(@LoadMoreUseCaseTransformers Set<ObservableTransformer<NewsCollectionResponse, NewsCollectionResponse>> observableTransformers) {
        // The override exists only so that the parameter's qualifier picks the load-more
        // transformer set rather than the refresh one.
        super.setTransformers(observableTransformers);
    }
}
