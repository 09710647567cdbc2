/*
 * Builds the ordered sets of RxJava transformers that post-process card refresh and load-more
 * responses on the reading-history screen. LinkedHashSet iterates in insertion order, so a refresh
 * set yields invalid-card removal, then the reading-history tip, then the channel success tip. A
 * load-more set yields only invalid-card removal. Each call returns a new set.
 */
package com.wellatro.news.ui.newslist.newstructure.readinghistory.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.ChannelRefreshSuccessTipsTransformer;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.RemoveInvalidCardTransformer;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.domain.ReadingHistoryRefreshTipTransformer;
import com.wellatro.thor.annotation.LoadMoreUseCaseTransformers;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.RefreshUseCaseTransformers;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.Provides;

import io.reactivex.ObservableTransformer;

import java.util.LinkedHashSet;
import java.util.Set;

@dagger.Module
public class ReadingHistoryTransformerModule {
    @RefreshScope
    @Provides
    @RefreshUseCaseTransformers
    public Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> provideRefreshUseCaseTransformer() {
        Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> transformers = new LinkedHashSet<>();

        // 其他刷新后处理UseCase
        transformers.add(new RemoveInvalidCardTransformer<>());
        // Sits after invalid-card removal in iteration order, so when the set is applied in that
        // order this step only sees cards that survived the filter.
        transformers.add(new ReadingHistoryRefreshTipTransformer());
        // The value 15 goes unchanged to the transformer's constructor.
        transformers.add(new ChannelRefreshSuccessTipsTransformer<>(15));

        return transformers;
    }

    @RefreshScope
    @Provides
    @LoadMoreUseCaseTransformers
    public Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> provideLoadMoreUseCaseTransformer() {
        // Load-more gets no tip transformers. Because each provider makes its own set, the refresh
        // and load-more qualifiers never share one set instance.
        Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> transformers = new LinkedHashSet<>();

        // 其他加载后处理UseCase
        transformers.add(new RemoveInvalidCardTransformer<>());

        return transformers;
    }
}
