/*
 * Builds the theme channel's transformer sets for five use cases: get list, update, read cache,
 * refresh and load more. Each provider method takes its set from a wrapped
 * NormalChannelTransformerModule and adds one ThemeChannelAddPushTransformer. Every method passes
 * ChannelData unchanged to the normal module and then sets the push transformer's flag from
 * whether the channel carries push metadata. The methods share only the wrapped module and do not
 * depend on one another, so no call order is required.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.theme;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.transformer.theme.ThemeChannelAddPushTransformer;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalChannelTransformerModule;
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

import java.util.Set;

/**
 * 专题channelModule
 */
@Module
public class ThemeChannelTransformerModule {

    /**
     * Created once in the constructor and shared by all five provider methods; it supplies the
     * base set that each method extends.
     */
    private NormalChannelTransformerModule module;

    public ThemeChannelTransformerModule() {
        this.module = new NormalChannelTransformerModule();
    }


    @RefreshScope
    @Provides
    @GetListUseCaseTransformers
    public Set<ObservableTransformer<ChannelResponse, ChannelResponse>>
    provideGetListUseCaseTransformer(ChannelData channelData) {
        // The next line adds to this set in place, so the normal module must return a set that
        // accepts additions.
        Set<ObservableTransformer<ChannelResponse, ChannelResponse>> transformerList = module.provideGetListUseCaseTransformer(channelData);
        // The flag is true only when channelData and its pushMeta are both non-null. For example,
        // a null channelData gives false, and so does a channel whose pushMeta is null. The
        // channelData check comes first, so pushMeta is never read through a null reference.
        transformerList.add(new ThemeChannelAddPushTransformer<>(null != channelData && channelData.pushMeta != null));
        return transformerList;
    }

    @RefreshScope
    @Provides
    @UpdateUseCaseTransformers
    public Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>
    provideUpdateUseCaseTransformer(ChannelData channelData) {
        Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> transformerList = module.provideUpdateUseCaseTransformer(channelData);
        // Same push transformer and flag rule as the get-list set, applied here to update
        // responses of Card.
        transformerList.add(new ThemeChannelAddPushTransformer<>(null != channelData && channelData.pushMeta != null));
        return transformerList;
    }

    @RefreshScope
    @Provides
    @ReadCacheUseCaseTransformers
    public Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>
    provideReadCacheUseCaseTransformer(ChannelData channelData) {
        Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> transformerList = module.provideReadCacheUseCaseTransformer(channelData);
        transformerList.add(new ThemeChannelAddPushTransformer<>(null != channelData && channelData.pushMeta != null));
        return transformerList;
    }

    @RefreshScope
    @Provides
    @RefreshUseCaseTransformers
    public Set<ObservableTransformer<ChannelResponse, ChannelResponse>>
    provideRefreshUseCaseTransformer(ChannelData channelData) {
        Set<ObservableTransformer<ChannelResponse, ChannelResponse>> transformerList = module.provideRefreshUseCaseTransformer(channelData);
        transformerList.add(new ThemeChannelAddPushTransformer<>(null != channelData && channelData.pushMeta != null));
        return transformerList;
    }

    @Provides
    @LoadMoreUseCaseTransformers
    @RefreshScope
    public Set<ObservableTransformer<ChannelResponse, ChannelResponse>>
    provideLoadMoreUseCaseTransformer(ChannelData channelData) {
        Set<ObservableTransformer<ChannelResponse, ChannelResponse>> transformerList = module.provideLoadMoreUseCaseTransformer(channelData);
        transformerList.add(new ThemeChannelAddPushTransformer<>(null != channelData && channelData.pushMeta != null));
        return transformerList;
    }

}
