/*
 * Gives the theme discovery list its update use case. It passes the list item repository and an
 * @IO and a @UI scheduler to FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository. It also
 * re-declares setTransformers so that Dagger injects the transformer set qualified with
 * @UpdateUseCaseTransformers. Because of @RefreshScope, a component keeps one instance of it.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.domain.usecase;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.data.ThemeDiscoverListItemRepository;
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
public class ThemeDiscoverListUpdateUseCase extends FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository {

    @Inject
    public ThemeDiscoverListUpdateUseCase(ThemeDiscoverListItemRepository repository, @IO Scheduler thread, @UI Scheduler postrThread) {
        super(repository, thread, postrThread);
    }

    @Inject
    @Override
    public void setTransformers(@UpdateUseCaseTransformers Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> transformers) {
        super.setTransformers(transformers);
    }
}
