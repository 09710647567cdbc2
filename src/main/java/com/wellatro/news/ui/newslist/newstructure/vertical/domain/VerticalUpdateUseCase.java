/*
 * Binds the shared update use case wrapper to VerticalRepository, with the @IO scheduler for work
 * and the @UI scheduler for delivery. setTransformers is re-declared only to add @Inject and the
 * @UpdateUseCaseTransformers qualifier, so the injector applies the update transformer set after
 * construction. Unlike the refresh and load-more use cases, its transformers act on
 * UpdateResponse<Card>, not RefreshResponse<Card>.
 */
package com.wellatro.news.ui.newslist.newstructure.vertical.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.vertical.data.VerticalRepository;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.annotation.UpdateUseCaseTransformers;
import com.wellatro.thor.domain.bean.UpdateResponse;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Inject;

@RefreshScope
public class VerticalUpdateUseCase extends FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository {
    @Inject
    public VerticalUpdateUseCase(VerticalRepository repository, @IO Scheduler threadScheduler, @UI Scheduler postExecuteThreadScheduler) {
        super(repository, threadScheduler, postExecuteThreadScheduler);
    }

    @Inject
    @Override
    public void setTransformers(@UpdateUseCaseTransformers Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> observableTransformers) {
        super.setTransformers(observableTransformers);
    }
}
