package com.wellatro.news.ui.newslist.newstructure.channel.hot.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.common.inject.ChannelTransformerModule;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.ChannelRefreshSuccessTipsTransformer;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.GenericRefreshExceptionTipsTransformer;
import com.wellatro.news.ui.readchannelhistory.ReadChannelHistoryRefreshSuccessTipsTransformer;
import com.wellatro.thor.annotation.LoadMoreUseCaseTransformers;
import com.wellatro.thor.annotation.ReadCacheUseCaseTransformers;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.RefreshUseCaseTransformers;
import com.wellatro.thor.annotation.UpdateUseCaseTransformers;
import com.wellatro.thor.domain.bean.ReadCacheResponse;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.Provides;

import io.reactivex.ObservableTransformer;

import java.util.Set;

@dagger.Module
public class HotChannelTransformerModule {

    /**
     * Each provider below delegates to this one base-module instance for the transformers common
     * to every channel.
     */
    private final ChannelTransformerModule module = new ChannelTransformerModule();

    @Provides
    @RefreshScope
    @RefreshUseCaseTransformers
    public Set<ObservableTransformer<ChannelResponse, ChannelResponse>>
    provideRefreshUseCaseTransformer(ChannelData channelData) {
        // The base refresh set is extended in place, so it must accept add(). An unmodifiable set
        // would throw here.
        Set<ObservableTransformer<ChannelResponse, ChannelResponse>> transformers =
                module.provideRefreshUseCaseTransformer(channelData);
        // Only refresh gets these three tips transformers. Load-more, read-cache and
        // update return the base set unchanged. Adding an element equal to one already present
        // leaves the set as it was.
        transformers.add(new GenericRefreshExceptionTipsTransformer<>());
        // The success tips transformer is keyed on this channel's sourceType, read once when the
        // set is built.
        transformers.add(new ChannelRefreshSuccessTipsTransformer<>(channelData.sourceType));
        transformers.add(new ReadChannelHistoryRefreshSuccessTipsTransformer<>());
        return transformers;
    }

    @Provides
    @RefreshScope
    @LoadMoreUseCaseTransformers
    public Set<ObservableTransformer<ChannelResponse, ChannelResponse>>
    provideLoadMoreUseCaseTransformer(ChannelData channelData) {
        return module.provideLoadMoreUseCaseTransformer(channelData);
    }

    @Provides
    @RefreshScope
    @ReadCacheUseCaseTransformers
    public Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>
    provideReadCacheUseCaseTransformer(ChannelData channelData) {
        return module.provideReadCacheUseCaseTransformer(channelData);
    }

    @Provides
    @RefreshScope
    @UpdateUseCaseTransformers
    public Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>
    provideUpdateUseCaseTransformer(ChannelData channelData) {
        return module.provideUpdateUseCaseTransformer(channelData);
    }
}
