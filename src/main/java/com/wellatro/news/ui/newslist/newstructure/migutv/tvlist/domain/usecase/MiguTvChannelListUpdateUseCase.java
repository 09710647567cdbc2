/*
 * Connects the channel repository to the shared
 * FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository base and passes it the IO and UI
 * schedulers. Its transformers operate on UpdateResponse<Card> rather than on
 * MiguChannelRefreshResponse. Dagger fills them from the @UpdateUseCaseTransformers set after
 * construction.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.domain.usecase;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.data.MiguTvChannelRepository;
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
public class MiguTvChannelListUpdateUseCase extends FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository {

    /**
     * Takes the same repository type as the get-list, load-more and refresh use cases. The
     * schedulers go to the base in IO-then-UI order.
     */
    @Inject
    public MiguTvChannelListUpdateUseCase(MiguTvChannelRepository repository,
                                          @IO Scheduler threadScheduler,
                                          @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
    }

    /**
     * The element type here is UpdateResponse<Card>, so only transformers of that type can be
     * bound under this qualifier; transformers for MiguChannelRefreshResponse do not fit. The body
     * defers to the base.
     */
    @Inject
    @Override
    public void setTransformers(@UpdateUseCaseTransformers Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> observableTransformers) {
        super.setTransformers(observableTransformers);
    }
}
