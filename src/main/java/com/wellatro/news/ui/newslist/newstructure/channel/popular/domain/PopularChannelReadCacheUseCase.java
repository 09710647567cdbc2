/*
 * Read-cache use case for the popular channel. It wires the channel repository and the IO and UI
 * schedulers into the generic ReadCacheUseCase for cards. It also adds a transformer that strips
 * invalid choose-interest sticky cards from each ReadCacheResponse.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.popular.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.data.PopularChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.transformer.RemoveInvalidChooseInterestStickyCardTransformer;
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
public class PopularChannelReadCacheUseCase extends
        ReadCacheUseCase<Card> {
    /**
     * threadScheduler runs the cache read and postThreadScheduler delivers the result; both are
     * passed on to the superclass unchanged.
     */
    @Inject
    public PopularChannelReadCacheUseCase(
            PopularChannelRepository repository,
            @IO Scheduler threadScheduler,
            @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
    }

    /**
     * Method injection runs after the constructor, so the transformer set is only present once the
     * injector has called this method.
     */
    @Override
    @Inject
    public void setTransformers(@ReadCacheUseCaseTransformers
                                        Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>
                                        observableTransformers) {
        super.setTransformers(observableTransformers);
        // The same set that was passed to the superclass is extended here, after the super call,
        // so the caller's set object is changed too.
        observableTransformers.add(new RemoveInvalidChooseInterestStickyCardTransformer<>());
    }
}
