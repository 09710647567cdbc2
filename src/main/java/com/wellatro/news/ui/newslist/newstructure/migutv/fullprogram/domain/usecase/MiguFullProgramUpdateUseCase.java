/*
 * Update use case for the full program list, built on the common updatable-card-list wrapper.
 * Constructor injection supplies the repository and the two schedulers. Dagger then calls the
 * @Inject setter, so the transformers arrive after construction.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.domain.usecase;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.data.MiguFullProgramRepository;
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
 * Description：咪咕频道节目单更新usecase
 */
@RefreshScope
public class MiguFullProgramUpdateUseCase extends FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository {

    @Inject
    public MiguFullProgramUpdateUseCase(MiguFullProgramRepository repository,
                                        @IO Scheduler threadScheduler,
                                        @UI Scheduler postThreadScheduler) {
        // The @IO scheduler fills the threadScheduler slot and the @UI one fills the
        // postThreadScheduler slot. Swapping the qualifiers would swap the threads the two
        // schedulers are used for.
        super(repository, threadScheduler, postThreadScheduler);
    }

    @Override
    @Inject
    public void setTransformers(
            @UpdateUseCaseTransformers Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> observableTransformers) {
        super.setTransformers(observableTransformers);
    }
}
