/*
 * Supplies the sets of ObservableTransformer that DaggerVerticalComponent passes to the update,
 * refresh and load-more use cases. Each set is a LinkedHashSet, so iteration follows insertion
 * order: RemoveInvalidCardTransformer comes before ProcessCardListTransformer, and the refresh set
 * then appends its exception-tips and success-tips transformers. All three methods are
 * RefreshScope, so each set is built once per component.
 */
package com.wellatro.news.ui.newslist.newstructure.vertical.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.ChannelRefreshSuccessTipsTransformer;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.GenericRefreshExceptionTipsTransformer;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.ProcessCardListTransformer;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.RemoveInvalidCardTransformer;
import com.wellatro.news.ui.newslist.newstructure.vertical.presentation.VerticalData;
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
public class VerticalTransformerModule {
    /**
     * The qualifier annotations are required because the refresh and load-more sets have identical
     * types; without them Dagger could not tell the two bindings apart.
     */
    @RefreshScope
    @Provides
    @UpdateUseCaseTransformers
    public Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> provideUpdateUseCaseTransformer() {
        Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> transformerSet = new LinkedHashSet<>();
        transformerSet.add(new RemoveInvalidCardTransformer<>());
        transformerSet.add(new ProcessCardListTransformer<>());
        return transformerSet;
    }

    /**
     * The refresh set adds two tip transformers after the shared pair, and declaring the
     * VerticalData parameter makes the component wire its VerticalData provider into this binding.
     */
    @RefreshScope
    @Provides
    @RefreshUseCaseTransformers
    public Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> provideRefreshUseCaseTransformer(VerticalData verticalData) {
        Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> transformerSet = new LinkedHashSet<>();
        transformerSet.add(new RemoveInvalidCardTransformer<>());
        transformerSet.add(new ProcessCardListTransformer<>());
        transformerSet.add(new GenericRefreshExceptionTipsTransformer<>());
        transformerSet.add(new ChannelRefreshSuccessTipsTransformer<>(24));
        return transformerSet;
    }

    /**
     * The load-more set holds the same pair of transformers as the update set, with no tip
     * transformers appended.
     */
    @LoadMoreUseCaseTransformers
    @RefreshScope
    @Provides
    public Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> provideLoadMoreUseCaseTransformer() {
        Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> transformerSet = new LinkedHashSet<>();
        transformerSet.add(new RemoveInvalidCardTransformer<>());
        transformerSet.add(new ProcessCardListTransformer<>());
        return transformerSet;
    }

}
