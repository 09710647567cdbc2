/*
 * Binds the generic ReadCacheUseCase to Card data from NormalChannelRepository, passing the @IO
 * and @UI schedulers on to the base class. One instance is kept per RefreshScope. After
 * construction, Dagger calls setTransformers with the @ReadCacheUseCaseTransformers set, which
 * acts on ReadCacheResponse<Card> values and is forwarded to the base class.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRepository;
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
public class NormalReadCacheUseCase extends ReadCacheUseCase<Card> {

    @Inject
    public NormalReadCacheUseCase(NormalChannelRepository repository,
                                  @IO Scheduler threadScheduler,
                                  @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
    }

    /**
     * Overridden so that the qualifier selects the read-cache transformer set. It runs only after
     * the constructor, never during it.
     */
    @Override
    @Inject
    public void setTransformers(@ReadCacheUseCaseTransformers Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> transformers) {
        super.setTransformers(transformers);
    }
}
