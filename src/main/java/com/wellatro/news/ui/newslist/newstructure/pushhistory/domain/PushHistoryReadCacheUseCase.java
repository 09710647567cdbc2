/*
 * Ties the push-history repository and two schedulers to the ReadCacheUseCase base type for Card
 * items, then takes a qualified set of transformers over ReadCacheResponse values. Dagger runs the
 * constructor first and the injected setTransformers method after it.
 */
package com.wellatro.news.ui.newslist.newstructure.pushhistory.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.data.PushHistoryRepository;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.ReadCacheUseCaseTransformers;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.ReadCacheUseCase;
import com.wellatro.thor.domain.bean.ReadCacheResponse;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Inject;

@RefreshScope
public class PushHistoryReadCacheUseCase extends ReadCacheUseCase<Card> {

    /**
     * The IO scheduler becomes the thread scheduler and the UI scheduler the post-thread
     * scheduler. Both are plain Scheduler values, so only the qualifiers and the argument order
     * tell them apart.
     */
    @Inject
    public PushHistoryReadCacheUseCase(PushHistoryRepository repository,
                                       @IO Scheduler threadScheduler,
                                       @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
    }

    /**
     * Without the ReadCacheUseCaseTransformers qualifier, Dagger could not tell this set from
     * other sets of transformers.
     */
    @Inject
    @Override
    public void setTransformers(@ReadCacheUseCaseTransformers Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> observableTransformers) {
        super.setTransformers(observableTransformers);
    }
}
