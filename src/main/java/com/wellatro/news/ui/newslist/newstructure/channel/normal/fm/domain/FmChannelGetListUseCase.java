package com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.NormalChannelGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.data.FmChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.thor.annotation.RefreshUseCaseTransformers;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Inject;

@RefreshScope
public class FmChannelGetListUseCase extends NormalChannelGetListUseCase {
    @Inject
    public FmChannelGetListUseCase(FmChannelRepository fmChannelRepository, @IO Scheduler threadScheduler,
                              @UI Scheduler postThreadScheduler) {
        super(fmChannelRepository, threadScheduler, postThreadScheduler);
    }

    @Override
    @Inject
    public void setTransformers(@RefreshUseCaseTransformers Set<ObservableTransformer<ChannelResponse, ChannelResponse>> observableTransformers) {
        super.setTransformers(observableTransformers);
    }
}
