/*
 * Declares the sets of RxJava transformers for the channel list's use cases, one set per
 * qualifier: update, refresh, get-list and load-more. Each provider builds a new LinkedHashSet,
 * which keeps insertion order for whoever iterates it. Only the refresh set has an entry; the
 * other three are returned empty.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.GenericRefreshExceptionTipsTransformer;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.domain.MiguChannelRefreshResponse;
import com.wellatro.thor.annotation.GetListUseCaseTransformers;
import com.wellatro.thor.annotation.LoadMoreUseCaseTransformers;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.RefreshUseCaseTransformers;
import com.wellatro.thor.annotation.UpdateUseCaseTransformers;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.Module;
import dagger.Provides;

import io.reactivex.ObservableTransformer;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * ChannelList内部的UseCase Transformer，可以根据需要自己扩展添加。
 */
@Module
public class MiguTvChannelListTransformerModule {

    @Provides
    @RefreshScope
    @UpdateUseCaseTransformers
    public Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> provideUpdateUseCaseTransformer() {
        // Empty set: the update use case gets no transformers from this module. Its element type
        // must match the UpdateResponse<Card> type that the use case's factory asks for.
        Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> set = new LinkedHashSet<>();
        return set;
    }

    @Provides
    @RefreshScope
    @RefreshUseCaseTransformers
    public Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>> provideRefreshUseCaseTransformer() {
        Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>> set = new LinkedHashSet<>();
        // Sole entry; its type argument is inferred as MiguChannelRefreshResponse from the set's
        // declared type.
        set.add(new GenericRefreshExceptionTipsTransformer<>());
        return set;
    }

    @RefreshScope
    @Provides
    @GetListUseCaseTransformers
    public Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>> provideGetListUseCaseTransformer() {
        // Returning an empty set rather than null matters, because the Dagger factories reject a
        // null result with checkNotNull.
        Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>> set = new LinkedHashSet<>();
        return set;
    }

    @RefreshScope
    @Provides
    @LoadMoreUseCaseTransformers
    public Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>> provideLoadMoreUseCaseTransformer() {
        // Load-more also gets an empty set; adding transformers here affects only the
        // @LoadMoreUseCaseTransformers binding.
        Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>> set = new LinkedHashSet<>();
        return set;
    }
}
