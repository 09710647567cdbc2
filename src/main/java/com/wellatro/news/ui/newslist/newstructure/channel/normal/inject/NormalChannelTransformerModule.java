/*
 * Provides the RxJava ObservableTransformer sets for the normal channel's get-list, update,
 * read-cache, refresh and load-more use cases. Each set is qualified by its own annotation and
 * marked @RefreshScope. Four of the five methods delegate straight to a private
 * ChannelTransformerModule. The refresh set is taken from that module and then extended with
 * normal-channel tip transformers.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.cardWidgets.kuaixun.QuickNewsChannelRefreshSuccessTipsTransformer;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.common.inject.ChannelTransformerModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.transformer.NormalChannelRefreshExceptionTipsTransformer;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.ChannelRefreshSuccessTipsTransformer;
import com.wellatro.news.ui.readchannelhistory.ReadChannelHistoryRefreshSuccessTipsTransformer;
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

@Module
public class NormalChannelTransformerModule {

    /**
     * All five methods call into this one ChannelTransformerModule object, so any state it holds
     * is shared across them.
     */
    private final ChannelTransformerModule module = new ChannelTransformerModule();

    /**
     * Each delegating method passes the ChannelData through unchanged and returns the shared
     * module's set as is.
     */
    @GetListUseCaseTransformers
    @RefreshScope
    @Provides
    public Set<ObservableTransformer<ChannelResponse, ChannelResponse>> provideGetListUseCaseTransformer(
            ChannelData data) {
        return module.provideGetListUseCaseTransformer(data);
    }

    @UpdateUseCaseTransformers
    @RefreshScope
    @Provides
    public Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> provideUpdateUseCaseTransformer(
            ChannelData channelData) {
        return module.provideUpdateUseCaseTransformer(channelData);
    }

    @ReadCacheUseCaseTransformers
    @RefreshScope
    @Provides
    public Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> provideReadCacheUseCaseTransformer(
            ChannelData channelData) {
        return module.provideReadCacheUseCaseTransformer(channelData);
    }

    /**
     * Unlike the other four methods, this one changes the set it receives before returning it.
     */
    @RefreshScope
    @Provides
    @RefreshUseCaseTransformers
    public Set<ObservableTransformer<ChannelResponse, ChannelResponse>> provideRefreshUseCaseTransformer(ChannelData channelData) {

        // Four transformers are added to the set returned by the shared module, so that set must
        // be mutable; an unmodifiable set would make add throw UnsupportedOperationException.
        Set<ObservableTransformer<ChannelResponse, ChannelResponse>> sets = module.provideRefreshUseCaseTransformer(channelData);
        // The order in which consumers see these transformers follows the iteration order of the
        // set type the shared module returns, not necessarily the order of these add calls.
        sets.add(new NormalChannelRefreshExceptionTipsTransformer(channelData.channel));
        // Built from sourceType, whereas the exception-tips transformer above is built from the
        // channel object itself.
        sets.add(new ChannelRefreshSuccessTipsTransformer<>(channelData.sourceType));
        sets.add(new ReadChannelHistoryRefreshSuccessTipsTransformer<>());
        sets.add(new QuickNewsChannelRefreshSuccessTipsTransformer<>());
        return sets;
    }

    /**
     * Load-more reuses the shared module's set unchanged, so none of the refresh tip transformers
     * apply here.
     */
    @LoadMoreUseCaseTransformers
    @RefreshScope
    @Provides
    public Set<ObservableTransformer<ChannelResponse, ChannelResponse>> provideLoadMoreUseCaseTransformer(
            ChannelData data) {
        return module.provideLoadMoreUseCaseTransformer(data);
    }
}
