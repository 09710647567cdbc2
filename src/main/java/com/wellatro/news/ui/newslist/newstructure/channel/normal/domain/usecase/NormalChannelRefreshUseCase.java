/*
 * Binds the generic RefreshUseCase to the normal channel, typed over Card, NormalChannelRequest
 * and ChannelResponse, and fed by NormalChannelRepository. Dagger runs the constructor first,
 * passing the @IO and @UI schedulers on to the base class. It then calls the @Inject
 * setTransformers method to hand over the @RefreshUseCaseTransformers set, and the RefreshScope
 * annotation ties one instance to that scope.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.bean.NormalChannelRequest;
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
public class NormalChannelRefreshUseCase extends RefreshUseCase<Card, NormalChannelRequest, ChannelResponse> {

    @Inject
    public NormalChannelRefreshUseCase(NormalChannelRepository repository,
                                       @IO Scheduler threadScheduler,
                                       @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
    }

    /**
     * Overridden so that the qualifier selects the refresh transformer set. Because Dagger calls
     * it after construction, the transformers are not yet in place while the constructor runs.
     */
    @Inject
    @Override
    public void setTransformers(@RefreshUseCaseTransformers Set<ObservableTransformer<ChannelResponse, ChannelResponse>> transformers) {
        super.setTransformers(transformers);
    }
}
