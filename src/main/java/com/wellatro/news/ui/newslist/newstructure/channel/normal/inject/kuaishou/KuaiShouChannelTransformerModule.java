/*
 * Builds the transformer sets that the KuaiShou channel applies to each list use case: get list,
 * update, read cache, refresh and load more. Each method takes the matching set from a private
 * NormalChannelTransformerModule and adds KuaiShou transformers, so each KuaiShou chain is the
 * normal chain plus extras. Get list and update gain only AddUploadVideoCardTransformer, while
 * read cache, refresh and load more also gain FilterInvalidCardForKuaishouChannelTransformer. Each
 * qualifier annotation makes its set a separate binding, and RefreshScope keeps one set per
 * component instance.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.kuaishou;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.transformer.kuaishou.AddUploadVideoCardTransformer;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.transformer.kuaishou.FilterInvalidCardForKuaishouChannelTransformer;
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

import java.util.Set;

@dagger.Module
public class KuaiShouChannelTransformerModule {

    /**
     * Created here rather than injected; all five methods take their base sets from direct calls
     * on this one object.
     */
    private final NormalChannelTransformerModule module =
            new NormalChannelTransformerModule();

    @Provides
    @RefreshScope
    @GetListUseCaseTransformers
    public Set<ObservableTransformer<ChannelResponse, ChannelResponse>> provideGetListUseCaseTransformer(ChannelData
                                                                                                                 channelData) {
        // The base set must accept additions, because an unmodifiable set would make add throw
        // UnsupportedOperationException. As with any Set, adding a transformer equal to one
        // already present leaves the set unchanged.
        Set<ObservableTransformer<ChannelResponse, ChannelResponse>> set = module.provideGetListUseCaseTransformer
                (channelData);
        set.add(new AddUploadVideoCardTransformer<>());
        return set;
    }

    @Provides
    @RefreshScope
    @UpdateUseCaseTransformers
    public Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> provideUpdateUseCaseTransformer(
            ChannelData channelData) {
        Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> set = module
                .provideUpdateUseCaseTransformer(channelData);
        // Like get list, update gets only the upload-video card transformer and no KuaiShou
        // filter.
        set.add(new AddUploadVideoCardTransformer<>());
        return set;
    }

    @Provides
    @RefreshScope
    @ReadCacheUseCaseTransformers
    public Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> provideReadCacheUseCaseTransformer(
            ChannelData channelData) {
        Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> set = module
                .provideReadCacheUseCaseTransformer(channelData);
        // Read cache, refresh and load more get the filter as well; the order in which they run
        // depends on how the consumer iterates the set.
        set.add(new FilterInvalidCardForKuaishouChannelTransformer<>());
        set.add(new AddUploadVideoCardTransformer<>());
        return set;
    }

    @Provides
    @RefreshScope
    @RefreshUseCaseTransformers
    public Set<ObservableTransformer<ChannelResponse, ChannelResponse>> provideRefreshUseCaseTransformer(ChannelData
                                                                                                                 channelData) {
        Set<ObservableTransformer<ChannelResponse, ChannelResponse>> set = module.provideRefreshUseCaseTransformer
                (channelData);
        set.add(new FilterInvalidCardForKuaishouChannelTransformer<>());
        set.add(new AddUploadVideoCardTransformer<>());
        return set;
    }

    @Provides
    @RefreshScope
    @LoadMoreUseCaseTransformers
    public Set<ObservableTransformer<ChannelResponse, ChannelResponse>> provideLoadMoreUseCaseTransformer(ChannelData
                                                                                                                  channelData) {
        Set<ObservableTransformer<ChannelResponse, ChannelResponse>> set = module.provideLoadMoreUseCaseTransformer
                (channelData);
        set.add(new FilterInvalidCardForKuaishouChannelTransformer<>());
        set.add(new AddUploadVideoCardTransformer<>());
        return set;
    }
}
