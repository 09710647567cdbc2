/*
 * Binds the generic ReadCacheUseCase to the hot channel, passing the hot channel repository and
 * the @IO and @UI schedulers to the base class. Unlike the refresh and load-more use cases it is
 * parameterised only by Card. Its transformers operate on ReadCacheResponse<Card> rather than
 * ChannelResponse, and they are delivered by an injected setter after construction.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.hot.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.data.HotChannelRepository;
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
public class HotChannelReadCacheUseCase extends ReadCacheUseCase<Card> {

    @Inject
    public HotChannelReadCacheUseCase(HotChannelRepository repository,
                                      @IO Scheduler threadScheduler,
                                      @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
    }

    @Override
    @Inject
    public void setTransformers(@ReadCacheUseCaseTransformers Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> observableTransformers) {
        super.setTransformers(observableTransformers);
    }
}
