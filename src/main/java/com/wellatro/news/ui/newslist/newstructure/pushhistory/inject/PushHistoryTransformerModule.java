/*
 * Builds the four ordered sets of ObservableTransformer that the update, read-cache, refresh and
 * load-more use cases receive; qualifier annotations tell them apart, and each is kept once per
 * refresh scope. Every set starts with RemoveInvalidCardTransformer and then
 * ProcessCardListTransformer. Only the refresh set adds the two tips transformers. Each method
 * makes a new LinkedHashSet, so no set object is shared between use cases.
 */
package com.wellatro.news.ui.newslist.newstructure.pushhistory.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.ChannelRefreshSuccessTipsTransformer;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.GenericRefreshExceptionTipsTransformer;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.ProcessCardListTransformer;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.RemoveInvalidCardTransformer;
import com.wellatro.thor.annotation.LoadMoreUseCaseTransformers;
import com.wellatro.thor.annotation.ReadCacheUseCaseTransformers;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.RefreshUseCaseTransformers;
import com.wellatro.thor.annotation.UpdateUseCaseTransformers;
import com.wellatro.thor.domain.bean.ReadCacheResponse;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.Module;
import dagger.Provides;

import io.reactivex.ObservableTransformer;

import java.util.LinkedHashSet;
import java.util.Set;

@Module
public class PushHistoryTransformerModule {
  @RefreshScope
  @UpdateUseCaseTransformers
  @Provides
  public Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> provideUpdateUseCaseTransformer() {
    // LinkedHashSet keeps insertion order, so iterating this set yields
    // RemoveInvalidCardTransformer before ProcessCardListTransformer; a plain HashSet would give
    // no fixed order. Adding an equal transformer twice would keep only the first.
    Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> transformers = new LinkedHashSet<>();
    transformers.add(new RemoveInvalidCardTransformer<>());
    transformers.add(new ProcessCardListTransformer<>());
    return transformers;
  }

  /**
   * Holds the same two transformers as the update set, built over ReadCacheResponse instead of
   * UpdateResponse.
   */
  @RefreshScope
  @Provides
  @ReadCacheUseCaseTransformers
  public Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> provideReadCacheUseCaseTransformer() {
    Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> transformers = new LinkedHashSet<>();
    transformers.add(new RemoveInvalidCardTransformer<>());
    transformers.add(new ProcessCardListTransformer<>());
    return transformers;
  }

  @RefreshScope
  @RefreshUseCaseTransformers
  @Provides
  public Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> provideRefreshUseCaseTransformer() {
    Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> transformers = new LinkedHashSet<>();
    transformers.add(new RemoveInvalidCardTransformer<>());
    transformers.add(new ProcessCardListTransformer<>());
    // Only the refresh set gets the exception tips and success tips transformers, which sit third
    // and fourth in iteration order, after the card filtering and processing steps.
    transformers.add(new GenericRefreshExceptionTipsTransformer<>());
    transformers.add(new ChannelRefreshSuccessTipsTransformer<>(14));
    return transformers;
  }

  @RefreshScope
  @LoadMoreUseCaseTransformers
  @Provides
  public Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> provideLoadMoreUseCaseTransformer() {
    // Load-more shares the RefreshResponse type with refresh but has its own qualifier, and it
    // leaves out both tips transformers.
    Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> transformers = new LinkedHashSet<>();
    transformers.add(new RemoveInvalidCardTransformer<>());
    transformers.add(new ProcessCardListTransformer<>());
    return transformers;
  }

}
