/*
 * Card-typed cache-read use case whose constructor takes the cache repository plus the IO and UI
 * schedulers. Its setTransformers override adds only the @Inject and qualifier annotations, so the
 * injector fills in the set of response transformers after construction, and the call passes
 * straight to the base class.
 */
package com.wellatro.news.ui.newslist.newstructure.common.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.ReadCacheUseCaseTransformers;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.ReadCacheUseCase;
import com.wellatro.thor.domain.bean.ReadCacheResponse;
import com.wellatro.thor.domain.repository.IReadCacheRepository;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Inject;

@RefreshScope
public class ReadCardCacheUseCase extends ReadCacheUseCase<Card> {
    @Inject
    public ReadCardCacheUseCase(IReadCacheRepository<Card> repository, @IO Scheduler threadScheduler, @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
    }

    @Override
    @Inject
    public void setTransformers(@ReadCacheUseCaseTransformers Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> transformers) {
        super.setTransformers(transformers);
    }
}
