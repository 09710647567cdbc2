/*
 * Sets up the keyword channel's update use case. It reuses a shared wrapper that fetches an
 * updated card list from an updatable card-list repository. The injector passes the keyword
 * repository and the IO and UI schedulers, then calls setTransformers. That call uses the set
 * bound under the update qualifier, whose transformers act on UpdateResponse of Card rather than
 * KeywordResponse.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.keyword.data.KeywordChannelRepository;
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
public class KeywordChannelUpdateUseCase extends FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository {
    @Inject
    public KeywordChannelUpdateUseCase(KeywordChannelRepository repository, @IO Scheduler threadScheduler,
                                       @UI Scheduler postThreadScheduler) {
        // The keyword repository is accepted here in the wrapper's repository slot. The
        // IO-qualified scheduler goes first and the UI-qualified one second.
        super(repository, threadScheduler, postThreadScheduler);
    }

    /**
     * This override only forwards to the base class. Its qualifier selects the update transformer
     * set, whose element type must be UpdateResponse of Card to match this signature.
     */
    @Inject
    @Override
    public void setTransformers(
            @UpdateUseCaseTransformers Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> observableTransformers) {
        super.setTransformers(observableTransformers);
    }
}
