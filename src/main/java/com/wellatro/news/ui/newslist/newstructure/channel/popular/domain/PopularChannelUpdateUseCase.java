/*
 * Wires the popular channel's update use case for Dagger on top of the card-list update wrapper.
 * The constructor passes the popular-channel repository and an IO and a UI scheduler to the
 * parent. The injected setter forwards the UpdateUseCaseTransformers-qualified set of
 * UpdateResponse<Card> transformers to the parent. It then adds one more transformer, which
 * removes choose-interest sticky cards, to that same set.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.popular.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.data.PopularChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.transformer.RemoveInvalidChooseInterestStickyCardTransformer;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository;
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
public class PopularChannelUpdateUseCase extends FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository {

    @Inject
    public PopularChannelUpdateUseCase(PopularChannelRepository repository,
                            @IO Scheduler threadScheduler,
                            @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
    }

    /**
     * Besides forwarding the set, this is where the popular channel adds its own transformer.
     */
    @Override
    @Inject
    public void setTransformers(@UpdateUseCaseTransformers Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> observableTransformers) {
        super.setTransformers(observableTransformers);
        // Added after the set is handed to the parent, so the transformer reaches the parent only
        // if it keeps this same set object. The injected set must accept add, and each call adds a
        // new transformer object.
        observableTransformers.add(new RemoveInvalidChooseInterestStickyCardTransformer<>());
    }
}
