/*
 * Reads cached FM channel cards by passing the FM repository and two schedulers to
 * NormalReadCacheUseCase, which does the actual reading. The read-cache transformer set is not a
 * constructor argument: it arrives afterwards through the injected setter.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.NormalReadCacheUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.data.FmChannelRepository;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.ReadCacheUseCaseTransformers;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.bean.ReadCacheResponse;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Inject;

@RefreshScope
public class FmReadCacheUseCase extends NormalReadCacheUseCase {
    @Inject
    public FmReadCacheUseCase(FmChannelRepository fmChannelRepository, @IO Scheduler threadScheduler,
                              @UI Scheduler postThreadScheduler) {
        super(fmChannelRepository, threadScheduler, postThreadScheduler);
    }

    @Override
    @Inject
    public void setTransformers(@ReadCacheUseCaseTransformers Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> observableTransformers) {
        super.setTransformers(observableTransformers);
    }
}
