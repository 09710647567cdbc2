/*
 * Builds the ordered sets of RxJava transformers that Dagger injects into the channel list's
 * get-list, update, read-cache, refresh and load-more use cases. Each provider creates a fresh
 * LinkedHashSet, which iterates in insertion order, and fills it with new transformer instances.
 * Transformers that need channel details receive the injected ChannelData. The get-list, update
 * and read-cache sets share the same three steps. Refresh adds a timestamp step, and load-more
 * keeps only the first two.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.common.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.transformer.AddFakeCardTransformer;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.ProcessCardListTransformer;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.RemoveInvalidCardTransformer;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.UpdateRefreshTimestampTransformer;
import com.wellatro.thor.annotation.GetListUseCaseTransformers;
import com.wellatro.thor.annotation.LoadMoreUseCaseTransformers;
import com.wellatro.thor.annotation.ReadCacheUseCaseTransformers;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.RefreshUseCaseTransformers;
import com.wellatro.thor.annotation.UpdateUseCaseTransformers;
import com.wellatro.thor.domain.bean.ReadCacheResponse;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.Module;
import dagger.Provides;

import io.reactivex.ObservableTransformer;

import java.util.LinkedHashSet;
import java.util.Set;

@Module
public class ChannelTransformerModule {

    /**
     * Steps are added in this order: invalid-card removal, card-list processing, then
     * AddFakeCardTransformer built from channelData. The LinkedHashSet keeps that order for
     * whoever iterates the set.
     */
    @RefreshScope
    @GetListUseCaseTransformers
    @Provides
    public Set<ObservableTransformer<ChannelResponse, ChannelResponse>> provideGetListUseCaseTransformer(final ChannelData channelData) {
        Set<ObservableTransformer<ChannelResponse, ChannelResponse>> transformerSet = new LinkedHashSet<>();

        transformerSet.add(new RemoveInvalidCardTransformer<>());

        transformerSet.add(new ProcessCardListTransformer<>());

        transformerSet.add(new AddFakeCardTransformer<>(channelData));

        return transformerSet;
    }

    /**
     * Same three steps as the get-list set, but typed for UpdateResponse of Card instead of
     * ChannelResponse.
     */
    @RefreshScope
    @UpdateUseCaseTransformers
    @Provides
    public Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> provideUpdateUseCaseTransformer(final ChannelData channelData) {
        Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> transformerSet = new LinkedHashSet<>();

        transformerSet.add(new RemoveInvalidCardTransformer<>());

        transformerSet.add(new ProcessCardListTransformer<>());

        transformerSet.add(new AddFakeCardTransformer<>(channelData));

        return transformerSet;
    }

    /**
     * Same three steps again, typed for ReadCacheResponse of Card, so cached cards go through the
     * same filtering and processing as the get-list and update results.
     */
    @RefreshScope
    @ReadCacheUseCaseTransformers
    @Provides
    public Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> provideReadCacheUseCaseTransformer(final ChannelData channelData) {
        Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> transformerSet = new LinkedHashSet<>();

        transformerSet.add(new RemoveInvalidCardTransformer<>());

        transformerSet.add(new ProcessCardListTransformer<>());

        transformerSet.add(new AddFakeCardTransformer<>(channelData));

        return transformerSet;
    }

    /**
     * Get-list, refresh and load-more all return the same set type, so the use-case annotation is
     * what tells these three bindings apart. Refresh inserts the timestamp transformer after card
     * processing and before the fake-card step.
     */
    @RefreshScope
    @RefreshUseCaseTransformers
    @Provides
    public Set<ObservableTransformer<ChannelResponse, ChannelResponse>> provideRefreshUseCaseTransformer(ChannelData channelData) {
        Set<ObservableTransformer<ChannelResponse, ChannelResponse>> transformerSet = new LinkedHashSet<>();

        transformerSet.add(new RemoveInvalidCardTransformer<>());

        transformerSet.add(new ProcessCardListTransformer<>());

        transformerSet.add(provideUpdateRefreshTimestampTransformer(channelData));

        transformerSet.add(new AddFakeCardTransformer<>(channelData));
        return transformerSet;
    }

    /**
     * Only invalid-card removal and card-list processing are added, with neither the fake-card
     * step nor a timestamp update.
     */
    @RefreshScope
    @LoadMoreUseCaseTransformers
    @Provides
    public Set<ObservableTransformer<ChannelResponse, ChannelResponse>> provideLoadMoreUseCaseTransformer(ChannelData channelData) {
        Set<ObservableTransformer<ChannelResponse, ChannelResponse>> transformerSet = new LinkedHashSet<>();

        transformerSet.add(new RemoveInvalidCardTransformer<>());

        transformerSet.add(new ProcessCardListTransformer<>());

        return transformerSet;
    }

    /**
     * Builds the timestamp transformer from the channel and groupFromId fields of channelData;
     * only the refresh provider calls it.
     */
    private ObservableTransformer<ChannelResponse, ChannelResponse> provideUpdateRefreshTimestampTransformer(final ChannelData channelData) {
        return new UpdateRefreshTimestampTransformer<>(channelData.channel, channelData.groupFromId);
    }

}
