/*
 * Supplies the three transformer sets used by the talk feed's update, refresh and load-more use
 * cases. Each set is bound under its own qualifier annotation and scoped with @RefreshScope. Every
 * set holds the same two card filters in the same order: RemoveInvalidCardTransformer first, then
 * ExcludeInvalidCardTransformer.
 */
package com.wellatro.news.ui.newslist.newstructure.talk.domain.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.RemoveInvalidCardTransformer;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.bean.TalkFeedResponse;
import com.wellatro.news.ui.newslist.newstructure.talk.transformer.ExcludeInvalidCardTransformer;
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

@Module
public class TalkFeedTransformerModule {
    @UpdateUseCaseTransformers
    @Provides
    @RefreshScope
    public Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> provideUpdateUseCaseTransformer() {
        // LinkedHashSet keeps insertion order, so anything that iterates this set sees the removal
        // filter before the exclusion filter; a HashSet would not guarantee that order.
        Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> transformers = new LinkedHashSet<>();
        transformers.add(new RemoveInvalidCardTransformer<>());
        transformers.add(new ExcludeInvalidCardTransformer<>());
        return transformers;
    }

    /**
     * Same filters as the update set but typed for TalkFeedResponse, so this set is bound
     * separately under the refresh qualifier.
     */
    @RefreshUseCaseTransformers
    @Provides
    @RefreshScope
    public Set<ObservableTransformer<TalkFeedResponse, TalkFeedResponse>> provideRefreshUseCaseTransformer() {
        Set<ObservableTransformer<TalkFeedResponse, TalkFeedResponse>> transformers = new LinkedHashSet<>();
        transformers.add(new RemoveInvalidCardTransformer<>());
        transformers.add(new ExcludeInvalidCardTransformer<>());
        return transformers;
    }

    /**
     * A new set with new transformer instances, so the load-more use case does not share objects
     * with the refresh set even though the contents match.
     */
    @LoadMoreUseCaseTransformers
    @Provides
    @RefreshScope
    public Set<ObservableTransformer<TalkFeedResponse, TalkFeedResponse>> provideLoadMoreUseCaseTransformer() {
        Set<ObservableTransformer<TalkFeedResponse, TalkFeedResponse>> transformers = new LinkedHashSet<>();
        transformers.add(new RemoveInvalidCardTransformer<>());
        transformers.add(new ExcludeInvalidCardTransformer<>());
        return transformers;
    }
}
