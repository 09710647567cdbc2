/*
 * Refresh use case for Migu TV channel cards, producing MiguChannelRefreshResponse. It passes the
 * repository and the IO and UI qualified schedulers to RefreshUseCase, and takes its response
 * transformers through method injection.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.navi.domain.usecase;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.domain.MiguChannelRefreshResponse;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.data.MiguTvChannelRepository;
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
public class MiguTvChannelRefreshUseCase extends RefreshUseCase<Card, MiguChannelListRequest, MiguChannelRefreshResponse> {

    @Inject
    public MiguTvChannelRefreshUseCase(
            MiguTvChannelRepository repository,
            @IO Scheduler threadScheduler,
            @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
    }

    @Override
    @Inject
    public void setTransformers(
            @RefreshUseCaseTransformers Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>> observableTransformers) {
        super.setTransformers(observableTransformers);
    }
}
