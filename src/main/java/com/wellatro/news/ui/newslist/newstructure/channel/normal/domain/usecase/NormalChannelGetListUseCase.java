/*
 * Loads a normal channel's list through NormalChannelRepository using GetListUseCase and adds
 * nothing beyond wiring. Unlike the KuaiShou variant, it subscribes on the @IO scheduler and posts
 * on the @UI one, it takes the @RefreshUseCaseTransformers set, and it adds no error fallback of
 * its own.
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
import com.wellatro.thor.domain.GetListUseCase;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Inject;

@RefreshScope
public class NormalChannelGetListUseCase extends GetListUseCase<Card, NormalChannelRequest, ChannelResponse> {

    @Inject
    public NormalChannelGetListUseCase(NormalChannelRepository repository, @IO Scheduler threadScheduler,
                                       @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
    }


    /**
     * The factory calls this after construction, so the transformers are absent while the
     * constructor runs.
     */
    @Inject
    @Override
    public void setTransformers(@RefreshUseCaseTransformers Set<ObservableTransformer<ChannelResponse, ChannelResponse>> observableTransformers) {
        super.setTransformers(observableTransformers);
    }
}
