/*
 * Dagger module that builds the per-use-case transformer sets for the Kuaishou-theme channel. Each
 * provider takes the matching set from a NormalChannelTransformerModule delegate and appends
 * Kuaishou filters to it. The refresh, load-more and read-cache sets get both
 * FilterOutInvalidVideoCardTransformer and FilterNoDtypeVideoLiveCardTransformer, while the update
 * and get-list sets get only the latter. Every provider here is in @RefreshScope, and the integer
 * list given to the dtype filter comes from provideNoFilterList.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.kuaishoutheme;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.video.vine.inject.transformer.FilterOutInvalidVideoCardTransformer;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.transformer.kuaishou.FilterNoDtypeVideoLiveCardTransformer;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalChannelTransformerModule;
import com.wellatro.thor.annotation.GetListUseCaseTransformers;
import com.wellatro.thor.annotation.LoadMoreUseCaseTransformers;
import com.wellatro.thor.annotation.ReadCacheUseCaseTransformers;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.RefreshUseCaseTransformers;
import com.wellatro.thor.annotation.UpdateUseCaseTransformers;
import com.wellatro.thor.domain.bean.ReadCacheResponse;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.Provides;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.Set;

@dagger.Module
public class KuaiShouThemeChannelTransformerModule {
    /**
     * Delegate that supplies the normal-channel base sets each provider below extends; there is
     * one per module instance.
     */
    private final NormalChannelTransformerModule module;

    /**
     * A public no-arg constructor lets Dagger create this module itself when the component is
     * built without one being passed in.
     */
    public KuaiShouThemeChannelTransformerModule() {
        module = new NormalChannelTransformerModule();
    }

    @RefreshUseCaseTransformers
    @RefreshScope
    @Provides
    public Set<ObservableTransformer<ChannelResponse, ChannelResponse>> provideRefreshUseCaseTransformer(ChannelData channelData) {
        // Filters are added straight into the set the delegate returns, so that set has to be
        // mutable; an immutable one would make add throw UnsupportedOperationException.
        Set<ObservableTransformer<ChannelResponse, ChannelResponse>> transformers = module.provideRefreshUseCaseTransformer(channelData);
        transformers.add(new FilterOutInvalidVideoCardTransformer<>());
        // provideNoFilterList is called as a plain method, bypassing Dagger and its scope, so each
        // set gets its own new list holding 170.
        transformers.add(new FilterNoDtypeVideoLiveCardTransformer<>(provideNoFilterList()));
        return transformers;
    }

    @LoadMoreUseCaseTransformers
    @RefreshScope
    @Provides
    public Set<ObservableTransformer<ChannelResponse, ChannelResponse>> provideLoadMoreUseCaseTransformer(ChannelData channelData) {
        Set<ObservableTransformer<ChannelResponse, ChannelResponse>> transformers = module.provideLoadMoreUseCaseTransformer(channelData);
        transformers.add(new FilterOutInvalidVideoCardTransformer<>());
        transformers.add(new FilterNoDtypeVideoLiveCardTransformer<>(provideNoFilterList()));
        return transformers;
    }

    @ReadCacheUseCaseTransformers
    @RefreshScope
    @Provides
    public Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> provideReadCacheUseCaseTransformer(ChannelData channelData) {
        // Uses the same two filters as refresh, typed for ReadCacheResponse<Card> through the
        // diamond operator.
        Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> transformers = module.provideReadCacheUseCaseTransformer(channelData);
        transformers.add(new FilterOutInvalidVideoCardTransformer<>());
        transformers.add(new FilterNoDtypeVideoLiveCardTransformer<>(provideNoFilterList()));
        return transformers;
    }

    @RefreshScope
    @UpdateUseCaseTransformers
    @Provides
    public Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> provideUpdateUseCaseTransformer(ChannelData channelData) {
        // Update sets get only the dtype filter; FilterOutInvalidVideoCardTransformer is left out
        // here and in the get-list set.
        Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> transformers = module.provideUpdateUseCaseTransformer(channelData);
        transformers.add(new FilterNoDtypeVideoLiveCardTransformer<>(provideNoFilterList()));
        return transformers;
    }

    @GetListUseCaseTransformers
    @RefreshScope
    @Provides
    public Set<ObservableTransformer<ChannelResponse, ChannelResponse>> provideGetListUseCaseTransformer(ChannelData channelData) {
        Set<ObservableTransformer<ChannelResponse, ChannelResponse>> transformers = module.provideGetListUseCaseTransformer(channelData);
        transformers.add(new FilterNoDtypeVideoLiveCardTransformer<>(provideNoFilterList()));
        return transformers;
    }

    @RefreshScope
    @Provides
    public ArrayList<Integer> provideNoFilterList() {
        // The list is created with capacity 2 and one element is added, giving [170]; a second
        // value could be added without the list growing.
        ArrayList<Integer> integers = new ArrayList<>(2);
        integers.add(170);
        return integers;
    }
}
