/*
 * Loads the Migu program list through MiguFullProgramRepository. The constructor passes the
 * repository and the IO and UI schedulers to GetListUseCase, and the class is annotated with
 * RefreshScope. setTransformers is overridden only to add injection and the
 * GetListUseCaseTransformers qualifier, so the injector supplies that transformer set; the method
 * itself just passes the set to the parent.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.domain.usecase;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.data.MiguFullProgramRepository;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.domain.MiguFullProgramRequest;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.domain.MiguFullProgramResponse;
import com.wellatro.thor.annotation.GetListUseCaseTransformers;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.GetListUseCase;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Inject;

/**
 * 频道列表加载
 */

@RefreshScope
public class MiguFullProgramGetListUseCase extends GetListUseCase<Card, MiguFullProgramRequest, MiguFullProgramResponse> {
    @Inject
    public MiguFullProgramGetListUseCase(MiguFullProgramRepository channelListRepository, @IO Scheduler threadScheduler, @UI Scheduler postThreadScheduler) {
        super(channelListRepository, threadScheduler, postThreadScheduler);
    }

    /**
     * The factory calls this through the members injector right after the constructor, before it
     * returns the instance.
     */
    @Override
    @Inject
    public void setTransformers(@GetListUseCaseTransformers Set<ObservableTransformer<MiguFullProgramResponse, MiguFullProgramResponse>> observableTransformers) {
        super.setTransformers(observableTransformers);
    }
}
