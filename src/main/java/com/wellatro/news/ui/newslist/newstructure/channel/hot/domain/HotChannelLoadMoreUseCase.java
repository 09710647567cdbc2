/*
 * Binds the generic LoadMoreUseCase to the hot channel. It passes the hot channel repository, the
 * @IO-qualified scheduler as the thread scheduler and the @UI-qualified one as the post-thread
 * scheduler. It fixes the generic types to Card items, HotChannelRequest requests and
 * ChannelResponse responses. The transformer set arrives through an injected setter after
 * construction, and all use-case behaviour is inherited.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.hot.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.data.HotChannelRepository;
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
public class HotChannelLoadMoreUseCase extends LoadMoreUseCase<Card, HotChannelRequest, ChannelResponse> {

    @Inject
    public HotChannelLoadMoreUseCase(HotChannelRepository repository,
                                     @IO Scheduler threadScheduler,
                                     @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
    }

    @Override
    @Inject
    public void setTransformers(@LoadMoreUseCaseTransformers Set<ObservableTransformer<ChannelResponse, ChannelResponse>> observableTransformers) {
        super.setTransformers(observableTransformers);
    }

}
