/*
 * Dagger module that supplies, once per RefreshScope, three qualified transformer sets for the FM
 * content list page: one for update responses, one for refresh responses and one for load-more
 * responses. Each set starts with invalid-card removal and card-list processing and includes the
 * FM audio filter, and only the refresh set also adds exception tips and success tips.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.ChannelRefreshSuccessTipsTransformer;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.ProcessCardListTransformer;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.RemoveInvalidCardTransformer;
import com.wellatro.thor.annotation.LoadMoreUseCaseTransformers;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.RefreshUseCaseTransformers;
import com.wellatro.thor.annotation.UpdateUseCaseTransformers;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.Provides;

import io.reactivex.ObservableTransformer;

import java.util.LinkedHashSet;
import java.util.Set;

@dagger.Module
public class FMContentListTransformerModule {

    @RefreshScope
    @UpdateUseCaseTransformers
    @Provides
    public Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> provideUpdateUseCaseTransformer() {
        // LinkedHashSet keeps insertion order, so the FM audio filter comes after the shared
        // cleanup steps in every set.
        Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> transformers = new LinkedHashSet<>();
        transformers.add(new RemoveInvalidCardTransformer<>());
        transformers.add(new ProcessCardListTransformer<>());
        transformers.add(new FMContentListRemoveInvalidCardTransformer<>());
        return transformers;
    }

    @RefreshScope
    @RefreshUseCaseTransformers
    @Provides
    public Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> provideRefreshUseCaseTransformer() {
        Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> transformers = new LinkedHashSet<>();
        transformers.add(new RemoveInvalidCardTransformer<>());
        transformers.add(new ProcessCardListTransformer<>());
        // Order matters here: exception tips sits before the FM audio filter, and success tips
        // comes last, after filtering.
        transformers.add(new FMStationRefreshExceptionTipsTransformer<>());
        transformers.add(new FMContentListRemoveInvalidCardTransformer<>());
        transformers.add(new ChannelRefreshSuccessTipsTransformer<>(23));
        return transformers;
    }

    @LoadMoreUseCaseTransformers
    @RefreshScope
    @Provides
    public Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> provideLoadMoreUseCaseTransformer() {
        // Load-more results share the refresh response type but get their own qualifier, so this
        // set, which has neither tips transformer, is kept apart from the refresh set.
        Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> transformers = new LinkedHashSet<>();
        transformers.add(new RemoveInvalidCardTransformer<>());
        transformers.add(new ProcessCardListTransformer<>());
        transformers.add(new FMContentListRemoveInvalidCardTransformer<>());

        return transformers;
    }
}
