/*
 * Supplies three qualifier-tagged sets of RxJava ObservableTransformers, one each for the update,
 * refresh and get-list use cases of the feed. Only the refresh set has an entry, a
 * RemoveMiguFullProgramInvalidCardTransformer. The update and get-list sets are returned empty,
 * and each set is held once per component by @RefreshScope.
 */
package com.wellatro.news.lockscreen.feed.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.domain.RemoveMiguFullProgramInvalidCardTransformer;
import com.wellatro.thor.annotation.GetListUseCaseTransformers;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.RefreshUseCaseTransformers;
import com.wellatro.thor.annotation.UpdateUseCaseTransformers;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.Module;
import dagger.Provides;

import io.reactivex.ObservableTransformer;

import java.util.LinkedHashSet;
import java.util.Set;

@Module
public class LockScreenFeedTransformerModule {

    @RefreshScope
    @Provides
    @UpdateUseCaseTransformers
    public Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> provideUpdateUseCaseTransformer() {
        return new LinkedHashSet<>();
    }

    @RefreshScope
    @Provides
    @RefreshUseCaseTransformers
    public Set<ObservableTransformer<ChannelResponse,ChannelResponse>> provideRefreshUseCaseTransformer() {
        // LinkedHashSet keeps insertion order, so any transformer added after this one comes later
        // when the set is iterated.
        Set<ObservableTransformer<ChannelResponse,ChannelResponse>> set  = new LinkedHashSet<>();
        set.add(new RemoveMiguFullProgramInvalidCardTransformer<>());
        return set;
    }

    @RefreshScope
    @Provides
    @GetListUseCaseTransformers
    public Set<ObservableTransformer<ChannelResponse,ChannelResponse>> provideGetListUseCaseTransformer() {
        return new LinkedHashSet<>();
    }
}
