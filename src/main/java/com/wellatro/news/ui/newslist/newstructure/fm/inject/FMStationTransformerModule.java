/*
 * Supplies the ordered sets of Rx transformers for the FM station page's three use cases: load
 * more, refresh and update. Each provider fills a new LinkedHashSet, so iteration follows
 * insertion order. Every set starts with removing invalid cards and then processing the card list.
 * Refresh adds the FM exception tips and channel success tips transformers, and update adds a step
 * that drops FM station cards the user has not booked.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.ChannelRefreshSuccessTipsTransformer;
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
public class FMStationTransformerModule {

    @LoadMoreUseCaseTransformers
    @RefreshScope
    @Provides
    public Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> provideLoadMoreUseCaseTransformer() {
        Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> transformerSet = new LinkedHashSet<>();
        transformerSet.add(new RemoveInvalidCardTransformer<RefreshResponse<Card>>());
        transformerSet.add(new ProcessCardListTransformer<RefreshResponse<Card>>());
        return transformerSet;
    }

    @RefreshScope
    @RefreshUseCaseTransformers
    @Provides
    public Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> provideRefreshUseCaseTransformer() {
        // Iteration order here is insertion order: cleaning and processing first, then the FM
        // exception tips transformer, then the success tips transformer built with 22.
        Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> transformerSet = new LinkedHashSet<>();
        transformerSet.add(new RemoveInvalidCardTransformer<RefreshResponse<Card>>());
        transformerSet.add(new ProcessCardListTransformer<RefreshResponse<Card>>());
        transformerSet.add(new FMStationRefreshExceptionTipsTransformer<RefreshResponse<Card>>());
        transformerSet.add(new ChannelRefreshSuccessTipsTransformer<RefreshResponse<Card>>(22));
        return transformerSet;
    }

    @RefreshScope
    @UpdateUseCaseTransformers
    @Provides
    public Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> provideUpdateUseCaseTransformer() {
        Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> transformerSet = new LinkedHashSet<>();
        transformerSet.add(new RemoveInvalidCardTransformer<UpdateResponse<Card>>());
        transformerSet.add(new ProcessCardListTransformer<UpdateResponse<Card>>());
        // Only the update set filters out unbooked FM station cards; the load-more and refresh
        // sets keep them.
        transformerSet.add(new RemoveNotBookedFMCardTransformer<UpdateResponse<Card>>());
        return transformerSet;
    }


}
