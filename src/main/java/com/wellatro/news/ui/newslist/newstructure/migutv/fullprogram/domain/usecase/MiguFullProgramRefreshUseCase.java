/*
 * Refresh use case for the Migu program list: passes the repository and the IO and UI schedulers
 * to RefreshUseCase and is annotated with RefreshScope. setTransformers is overridden only to add
 * injection and the RefreshUseCaseTransformers qualifier. That way it receives the refresh
 * transformer set, not the get-list set bound for MiguFullProgramGetListUseCase, and the method
 * just hands it to the parent.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.domain.usecase;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.data.MiguFullProgramRepository;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.domain.MiguFullProgramRequest;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.domain.MiguFullProgramResponse;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.RefreshUseCaseTransformers;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.RefreshUseCase;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Inject;

/**
 * 频道列表刷新 UseCase，线程切换，事务处理等
 */

@RefreshScope
public class MiguFullProgramRefreshUseCase extends RefreshUseCase<Card, MiguFullProgramRequest, MiguFullProgramResponse> {
    @Inject
    public MiguFullProgramRefreshUseCase(MiguFullProgramRepository channelListRepository, @IO Scheduler threadScheduler, @UI Scheduler postThreadScheduler) {
        super(channelListRepository, threadScheduler, postThreadScheduler);
    }

    /**
     * The factory calls this right after the constructor; an instance built with new alone never
     * gets the set.
     */
    @Override
    @Inject
    public void setTransformers(@RefreshUseCaseTransformers Set<ObservableTransformer<MiguFullProgramResponse, MiguFullProgramResponse>> observableTransformers) {
        super.setTransformers(observableTransformers);
    }
}
