/*
 * Builds three ordered sets of RxJava stream transformers for the business-profile list: one set
 * for card update responses, and two for BProfileResponse results, used on refresh and on load
 * more. Each set holds a new RemoveInvalidCardTransformer followed by a new
 * ProcessCardListTransformer. The qualifier annotations keep the three sets apart, so each use
 * case is injected with its own set even where two sets share a type.
 */
package com.wellatro.news.profile.business.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.profile.business.domain.BProfileResponse;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.ProcessCardListTransformer;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.RemoveInvalidCardTransformer;
import com.wellatro.thor.annotation.LoadMoreUseCaseTransformers;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.RefreshUseCaseTransformers;
import com.wellatro.thor.annotation.UpdateUseCaseTransformers;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.Provides;

import io.reactivex.ObservableTransformer;

import java.util.LinkedHashSet;
import java.util.Set;

@dagger.Module
public class BProfileListTransformerModule {

    @RefreshScope
    @UpdateUseCaseTransformers
    @Provides
    public Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> provideUpdateUseCaseTransformer() {
        // A LinkedHashSet keeps insertion order, so anyone iterating the set meets invalid-card
        // removal before list processing; a plain HashSet would not promise that order.
        Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> updateTransformers = new LinkedHashSet<>();
        updateTransformers.add(new RemoveInvalidCardTransformer<>());
        updateTransformers.add(new ProcessCardListTransformer<>());
        return updateTransformers;
    }

    @RefreshScope
    @RefreshUseCaseTransformers
    @Provides
    public Set<ObservableTransformer<BProfileResponse, BProfileResponse>> provideRefreshUseCaseTransformer() {
        // Holds the same two steps as the update set, but the generic arguments are inferred as
        // BProfileResponse, so a refresh stream of that type can use them.
        Set<ObservableTransformer<BProfileResponse, BProfileResponse>> transformers = new LinkedHashSet<>();
        transformers.add(new RemoveInvalidCardTransformer<>());
        transformers.add(new ProcessCardListTransformer<>());
        return transformers;
    }


    @LoadMoreUseCaseTransformers
    @RefreshScope
    @Provides
    public Set<ObservableTransformer<BProfileResponse, BProfileResponse>> provideLoadMoreUseCaseTransformer() {
        // Has the same contents and order as the refresh set; only the
        // @LoadMoreUseCaseTransformers qualifier tells the two apart.
        Set<ObservableTransformer<BProfileResponse, BProfileResponse>> loadMoreTransformers = new LinkedHashSet<>();
        loadMoreTransformers.add(new RemoveInvalidCardTransformer<>());
        loadMoreTransformers.add(new ProcessCardListTransformer<>());
        return loadMoreTransformers;
    }

}
