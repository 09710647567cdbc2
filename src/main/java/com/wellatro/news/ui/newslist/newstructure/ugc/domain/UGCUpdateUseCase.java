/*
 * Domain use case wiring UGCListRepository into the shared updatable-card-list wrapper base. Setup
 * takes two steps: the constructor gets the repository with IO and UI schedulers, then method
 * injection supplies a set of UpdateResponse transformers under the update qualifier.
 * UGCUpdateUseCase_Factory performs both steps.
 */
package com.wellatro.news.ui.newslist.newstructure.ugc.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.ugc.data.UGCListRepository;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.annotation.UpdateUseCaseTransformers;
import com.wellatro.thor.domain.bean.UpdateResponse;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Inject;

/**
 * 更新
 */
@RefreshScope
public class UGCUpdateUseCase extends FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository {

    @Inject
    public UGCUpdateUseCase(UGCListRepository repository, @IO Scheduler threadScheduler, @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
    }


    @Inject
    @Override
    public void setTransformers(@UpdateUseCaseTransformers Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> observableTransformers) {
        super.setTransformers(observableTransformers);
    }
}
