/*
 * Provides three qualified sets of RxJava transformers, one for each kind of use case, told apart
 * by the @UpdateUseCaseTransformers, @RefreshUseCaseTransformers and @GetListUseCaseTransformers
 * qualifiers. Each method builds a new LinkedHashSet, so iteration follows the order in which
 * transformers are added.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.domain.MiguFullProgramRefreshExceptionTipsTransformer;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.domain.MiguFullProgramResponse;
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
public class MiguFullProgramTransformerModule {
    @RefreshScope
    @Provides
    @UpdateUseCaseTransformers
    public Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> provideUpdateUseCaseTransformer() {
        // The update set has one member, the exception-tips transformer, working on
        // UpdateResponse<Card> streams.
        Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> transformers = new LinkedHashSet<>();
        transformers.add(new MiguFullProgramRefreshExceptionTipsTransformer());
        return transformers;
    }

    @RefreshScope
    @Provides
    @RefreshUseCaseTransformers
    public Set<ObservableTransformer<MiguFullProgramResponse, MiguFullProgramResponse>> provideRefreshUseCaseTransformer() {
        // Insertion order puts the exception-tips transformer ahead of the invalid-card remover
        // when the set is iterated. Reordering these two adds changes that order for any consumer
        // that applies the transformers in sequence.
        Set<ObservableTransformer<MiguFullProgramResponse, MiguFullProgramResponse>> transformers = new LinkedHashSet<>();
        transformers.add(new MiguFullProgramRefreshExceptionTipsTransformer());
        transformers.add(new RemoveMiguFullProgramInvalidCardTransformer<>());
        return transformers;
    }


    @RefreshScope
    @Provides
    @GetListUseCaseTransformers
    public Set<ObservableTransformer<MiguFullProgramResponse, MiguFullProgramResponse>> provideGetListUseCaseTransformer() {
        // Left empty, so get-list responses receive no transformer. An empty set is still
        // non-null, so it passes the null check in its factory.
        Set<ObservableTransformer<MiguFullProgramResponse, MiguFullProgramResponse>> transformers = new LinkedHashSet<>();
        return transformers;
    }
}
