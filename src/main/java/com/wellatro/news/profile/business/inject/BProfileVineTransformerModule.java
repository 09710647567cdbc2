/*
 * Builds the vine profile's three ordered transformer sets. The update set matches the
 * business-profile list module. The refresh and load-more sets are typed as RefreshResponse<Card>
 * rather than BProfileResponse. Each set is a LinkedHashSet holding a new
 * RemoveInvalidCardTransformer followed by a new ProcessCardListTransformer, and the qualifier
 * annotations route each set to its own use case.
 */
package com.wellatro.news.profile.business.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.ProcessCardListTransformer;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.RemoveInvalidCardTransformer;
import com.wellatro.thor.annotation.LoadMoreUseCaseTransformers;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.RefreshUseCaseTransformers;
import com.wellatro.thor.annotation.UpdateUseCaseTransformers;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.Provides;

import io.reactivex.ObservableTransformer;

import java.util.LinkedHashSet;
import java.util.Set;

@dagger.Module
public class BProfileVineTransformerModule {

    /**
     * Is built once per refresh scope, so every update use case injected in that scope shares
     * these two transformer instances.
     */
    @RefreshScope
    @UpdateUseCaseTransformers
    @Provides
    public Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> provideUpdateUseCaseTransformer() {
        // Insertion order is kept, so invalid cards come first in iteration, before list
        // processing.
        Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> updateTransformers = new LinkedHashSet<>();
        updateTransformers.add(new RemoveInvalidCardTransformer<>());
        updateTransformers.add(new ProcessCardListTransformer<>());
        return updateTransformers;
    }

    @RefreshScope
    @RefreshUseCaseTransformers
    @Provides
    public Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> provideRefreshUseCaseTransformer() {
        // Type inference gives both transformers RefreshResponse<Card> arguments here, so the
        // refresh stream keeps its response type through the set.
        Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> transformers = new LinkedHashSet<>();
        transformers.add(new RemoveInvalidCardTransformer<>());
        transformers.add(new ProcessCardListTransformer<>());
        return transformers;
    }


    @LoadMoreUseCaseTransformers
    @RefreshScope
    @Provides
    public Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> provideLoadMoreUseCaseTransformer() {
        // Has the same element types, contents and order as the refresh set; only the
        // @LoadMoreUseCaseTransformers qualifier keeps the two bindings apart.
        Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> loadMoreTransformers = new LinkedHashSet<>();
        loadMoreTransformers.add(new RemoveInvalidCardTransformer<>());
        loadMoreTransformers.add(new ProcessCardListTransformer<>());
        return loadMoreTransformers;
    }

}
