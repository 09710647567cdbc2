/*
 * Builds the two transformer sets that the refresh and update use cases receive, told apart by the
 * RefreshUseCaseTransformers and UpdateUseCaseTransformers qualifiers. Each set holds one
 * GenericRefreshExceptionTipsTransformer, typed either for card update responses or for Migu
 * channel refresh responses. RefreshScope keeps one set of each per subcomponent instance.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.navi.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.GenericRefreshExceptionTipsTransformer;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.domain.MiguChannelRefreshResponse;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.RefreshUseCaseTransformers;
import com.wellatro.thor.annotation.UpdateUseCaseTransformers;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.Provides;

import io.reactivex.ObservableTransformer;

import java.util.LinkedHashSet;
import java.util.Set;

@dagger.Module
public class MiguTvChannelTransformerModule {

    @RefreshScope
    @Provides
    @UpdateUseCaseTransformers
    public Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> provideUpdateUseCaseTransformer() {
        // LinkedHashSet keeps insertion order, so any transformer added after this one stays after
        // it when the set is iterated.
        Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> cases = new LinkedHashSet<>();
        cases.add(new GenericRefreshExceptionTipsTransformer<>());
        return cases;
    }

    @RefreshScope
    @Provides
    @RefreshUseCaseTransformers
    public Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>> provideRefreshUseCaseTransformer() {
        Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>> cases = new LinkedHashSet<>();
        // The diamond infers the refresh response type here, so the same transformer class serves
        // both sets.
        cases.add(new GenericRefreshExceptionTipsTransformer<>());
        return cases;
    }
}
