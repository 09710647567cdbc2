/*
 * Dagger module that supplies, under the RefreshUseCaseTransformers qualifier and once per
 * RefreshScope, the set of transformers for refresh responses on the FM category page.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.ProcessCardListTransformer;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.RemoveInvalidCardTransformer;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.RefreshUseCaseTransformers;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.Provides;

import io.reactivex.ObservableTransformer;

import java.util.LinkedHashSet;
import java.util.Set;

@dagger.Module
public class FMCategoryTransformerModule {

    @RefreshScope
    @RefreshUseCaseTransformers
    @Provides
    public Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> provideRefreshUseCaseTransformer() {
        // LinkedHashSet keeps insertion order, so anything that walks the set sees invalid-card
        // removal, then card-list processing, then FM station exception tips; a plain HashSet
        // would leave that order unpredictable.
        Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> transformers = new LinkedHashSet<>();
        transformers.add(new RemoveInvalidCardTransformer<>());
        transformers.add(new ProcessCardListTransformer<>());
        transformers.add(new FMStationRefreshExceptionTipsTransformer<>());
        return transformers;
    }
}
