/*
 * Builds the ordered sets of RxJava ObservableTransformers that the update, refresh and load-more
 * use cases apply to their responses. Each set is bound under its own qualifier annotation and
 * RefreshScope. Every set starts with RemoveInvalidCardTransformer and then
 * ProcessCardListTransformer. Only the refresh set adds tip transformers chosen from KeywordData.
 * LinkedHashSet keeps insertion order, so anything iterating a set sees the transformers in the
 * order they were added.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.ChannelRefreshSuccessTipsTransformer;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.ProcessCardListTransformer;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.RemoveInvalidCardTransformer;
import com.wellatro.news.ui.newslist.newstructure.keyword.domain.KeywordResponse;
import com.wellatro.news.ui.newslist.newstructure.keyword.domain.transformer.KeywordExceptionToTipsTransformer;
import com.wellatro.news.ui.newslist.newstructure.keyword.domain.transformer.SearchExceptionToTipsTransformer;
import com.wellatro.news.ui.newslist.newstructure.keyword.presentation.KeywordData;
import com.wellatro.thor.annotation.LoadMoreUseCaseTransformers;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.RefreshUseCaseTransformers;
import com.wellatro.thor.annotation.UpdateUseCaseTransformers;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.Provides;

import io.reactivex.ObservableTransformer;

import java.util.LinkedHashSet;
import java.util.Set;

@dagger.Module
public class KeywordChannelTransformerModule {

    @RefreshScope
    @UpdateUseCaseTransformers
    @Provides
    public Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> provideUpdateUseCaseTransformer() {
        // Update responses are typed UpdateResponse<Card> rather than KeywordResponse, so this set
        // cannot stand in for the refresh or load-more sets even though it holds the same two
        // cleanup steps.
        Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> transformers = new LinkedHashSet<>();
        transformers.add(new RemoveInvalidCardTransformer<>());
        transformers.add(new ProcessCardListTransformer<>());
        return transformers;
    }

    @RefreshScope
    @RefreshUseCaseTransformers
    @Provides
    public Set<ObservableTransformer<KeywordResponse, KeywordResponse>> provideRefreshUseCaseTransformer(KeywordData keywordData) {
        Set<ObservableTransformer<KeywordResponse, KeywordResponse>> transformers = new LinkedHashSet<>();
        transformers.add(new RemoveInvalidCardTransformer<>());
        transformers.add(new ProcessCardListTransformer<>());
        // The error-tip step comes after card cleanup and before the success-tip step. Which class
        // is used depends on keywordData.sourceType.
        transformers.add(provideSourceSpecificTipTransformer(keywordData));
        // The success-tip transformer also receives sourceType, so both tip steps read the same
        // KeywordData value.
        transformers.add(new ChannelRefreshSuccessTipsTransformer<>(keywordData.sourceType));
        return transformers;
    }

    @LoadMoreUseCaseTransformers
    @RefreshScope
    @Provides
    public Set<ObservableTransformer<KeywordResponse, KeywordResponse>> provideLoadMoreUseCaseTransformer(KeywordData keywordData) {
        // Load more applies the same two cleanup steps as refresh but adds no tip transformers.
        Set<ObservableTransformer<KeywordResponse, KeywordResponse>> transformers = new LinkedHashSet<>();
        transformers.add(new RemoveInvalidCardTransformer<>());
        transformers.add(new ProcessCardListTransformer<>());
        return transformers;
    }

    /**
     * Being private and unannotated, this is not a binding of its own;
     * provideRefreshUseCaseTransformer calls it once for each refresh set it builds. With
     * sourceType 7, for example, the comparison fails and a SearchExceptionToTipsTransformer is
     * returned.
     */
    private ObservableTransformer<KeywordResponse, KeywordResponse> provideSourceSpecificTipTransformer(KeywordData keywordData) {
        // Source type 4 gets keyword error tips, every other source gets search error tips
        return keywordData.sourceType == 4 ? new KeywordExceptionToTipsTransformer() : new SearchExceptionToTipsTransformer();
    }
}
