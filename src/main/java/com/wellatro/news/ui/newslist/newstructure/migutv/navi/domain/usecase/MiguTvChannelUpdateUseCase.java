/*
 * Update use case for Migu TV channel cards, built on the shared wrapper for updatable card-list
 * repositories. It passes the repository and the IO and UI qualified schedulers to the wrapper,
 * and takes UpdateResponse transformers through method injection.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.navi.domain.usecase;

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
public class MiguTvChannelUpdateUseCase extends FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository {

    @Inject
    public MiguTvChannelUpdateUseCase(
            MiguTvChannelRepository repository,
            @IO Scheduler threadScheduler,
            @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
    }

	@Override
    @Inject
    public void setTransformers(
            @UpdateUseCaseTransformers Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> observableTransformers) {
        super.setTransformers(observableTransformers);
    }
}
