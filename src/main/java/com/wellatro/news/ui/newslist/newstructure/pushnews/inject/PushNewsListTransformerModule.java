/*
 * Builds three ordered sets of RxJava transformers, one for each of the update, refresh and
 * load-more use cases, each tagged by its own qualifier annotation. Every set is a LinkedHashSet,
 * so iteration keeps insertion order: invalid cards are removed first, then the card list is
 * processed, and the push transformer comes last. Each PushNewsListTransformer gets a flag that is
 * true only when the injected RefreshData and its pushMeta are both non-null. The methods carry
 * @RefreshScope, so a component of that scope reuses the set it built.
 */
package com.wellatro.news.ui.newslist.newstructure.pushnews.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.GenericRefreshExceptionTipsTransformer;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.ProcessCardListTransformer;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.RemoveInvalidCardTransformer;
import com.wellatro.news.ui.newslist.newstructure.pushnews.domain.PushNewsListResponse;
import com.wellatro.news.ui.newslist.newstructure.pushnews.transformer.PushNewsListTransformer;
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
public class PushNewsListTransformerModule {

    @RefreshScope
    @Provides
    @UpdateUseCaseTransformers
    public Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> provideUpdateUseCaseTransformer(RefreshData refreshData) {
        // LinkedHashSet keeps the add order below, which fixes the order in which anything
        // iterating the set sees the transformers.
        Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> transformers = new LinkedHashSet<>();

        transformers.add(new RemoveInvalidCardTransformer<>());
        transformers.add(new ProcessCardListTransformer<>());
        // The flag is false when refreshData is null or its pushMeta is null. The refreshData
        // check runs first, so pushMeta is never read from a null reference.
        transformers.add(new PushNewsListTransformer<>(refreshData != null && refreshData.pushMeta != null));

        return transformers;
    }

    @RefreshScope
    @Provides
    @RefreshUseCaseTransformers
    public Set<ObservableTransformer<PushNewsListResponse, PushNewsListResponse>> provideRefreshUseCaseTransformer(RefreshData refreshData) {
        Set<ObservableTransformer<PushNewsListResponse, PushNewsListResponse>> transformers = new LinkedHashSet<>();

        transformers.add(new RemoveInvalidCardTransformer<>());
        transformers.add(new ProcessCardListTransformer<>());
        // Only the refresh set adds GenericRefreshExceptionTipsTransformer, between card
        // processing and the push transformer; the update and load-more sets lack this step.
        transformers.add(new GenericRefreshExceptionTipsTransformer<>());
        transformers.add(new PushNewsListTransformer<>(refreshData != null && refreshData.pushMeta != null));

        return transformers;
    }

    @RefreshScope
    @Provides
    @LoadMoreUseCaseTransformers
    public Set<ObservableTransformer<PushNewsListResponse, PushNewsListResponse>> provideLoadMoreUseCaseTransformer(RefreshData refreshData) {
        Set<ObservableTransformer<PushNewsListResponse, PushNewsListResponse>> transformers = new LinkedHashSet<>();
        transformers.add(new RemoveInvalidCardTransformer<>());
        transformers.add(new ProcessCardListTransformer<>());
        transformers.add(new PushNewsListTransformer<>(refreshData != null && refreshData.pushMeta != null));

        return transformers;
    }
}
