/*
 * Supplies three ordered transformer sets for the theme discovery list use cases, each chosen by a
 * qualifier: update, refresh and load-more. Each set is a LinkedHashSet, so it yields transformers
 * in the order they were added. RemoveInvalidCardTransformer comes first, then
 * ProcessCardListTransformer, and in the refresh set only, GenericRefreshExceptionTipsTransformer
 * last. The update set works on UpdateResponse<Card>, while the other two work on
 * ThemeDiscoverListResponse. All three are @RefreshScope, so a component reuses one set of each
 * kind.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.GenericRefreshExceptionTipsTransformer;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.ProcessCardListTransformer;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.RemoveInvalidCardTransformer;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.domain.ThemeDiscoverListResponse;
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
public class ThemeDiscoverListTransformerModule {

    @RefreshScope
    @UpdateUseCaseTransformers
    @Provides
    public Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> provideUpdateUseCaseTransformer() {
        // A LinkedHashSet keeps insertion order, so the order of the add calls below is the order
        // in which the set returns the transformers.
        Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> transformers = new LinkedHashSet<>();
        transformers.add(new RemoveInvalidCardTransformer<UpdateResponse<Card>>());
        transformers.add(new ProcessCardListTransformer<UpdateResponse<Card>>());
        return transformers;
    }

    @RefreshScope
    @RefreshUseCaseTransformers
    @Provides
    public Set<ObservableTransformer<ThemeDiscoverListResponse, ThemeDiscoverListResponse>> provideRefreshUseCaseTransformer() {
        Set<ObservableTransformer<ThemeDiscoverListResponse, ThemeDiscoverListResponse>> transformers = new LinkedHashSet<>();
        transformers.add(new RemoveInvalidCardTransformer<ThemeDiscoverListResponse>());
        transformers.add(new ProcessCardListTransformer<ThemeDiscoverListResponse>());
        // Only the refresh set has this third element. The update and load-more sets end with
        // ProcessCardListTransformer.
        transformers.add(new GenericRefreshExceptionTipsTransformer<ThemeDiscoverListResponse>());
        return transformers;
    }

    @LoadMoreUseCaseTransformers
    @RefreshScope
    @Provides
    public Set<ObservableTransformer<ThemeDiscoverListResponse, ThemeDiscoverListResponse>> provideLoadMoreUseCaseTransformer() {
        // Holds the same two steps in the same order as the update set, but typed for
        // ThemeDiscoverListResponse.
        Set<ObservableTransformer<ThemeDiscoverListResponse, ThemeDiscoverListResponse>> transformers = new LinkedHashSet<>();
        transformers.add(new RemoveInvalidCardTransformer<ThemeDiscoverListResponse>());
        transformers.add(new ProcessCardListTransformer<ThemeDiscoverListResponse>());
        return transformers;
    }
}
