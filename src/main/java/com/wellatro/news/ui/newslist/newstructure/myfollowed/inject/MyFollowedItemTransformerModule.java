/*
 * Builds the transformer sets used by the refresh and update use cases, each holding one
 * RemoveInvalidCardTransformer. The qualifier annotations let the component tell the two sets
 * apart at their injection points.
 */
package com.wellatro.news.ui.newslist.newstructure.myfollowed.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.RemoveInvalidCardTransformer;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.RefreshUseCaseTransformers;
import com.wellatro.thor.annotation.UpdateUseCaseTransformers;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.Provides;

import io.reactivex.ObservableTransformer;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Dagger module for UseCase-specific transformers.
 */

@dagger.Module
public class MyFollowedItemTransformerModule {

  @UpdateUseCaseTransformers
  @Provides
  @RefreshScope
  public Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> provideUpdateUseCaseTransformer() {
    // LinkedHashSet iterates in insertion order, so any transformer added after this one comes
    // after RemoveInvalidCardTransformer when the set is traversed.
    Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> transformers = new LinkedHashSet<>();
    transformers.add(new RemoveInvalidCardTransformer<>());
    return transformers;
  }

  @RefreshUseCaseTransformers
  @Provides
  @RefreshScope
  public Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> provideRefreshUseCaseTransformer() {
    // Same content as the update set, but typed for RefreshResponse. A fresh set is built on each
    // call, and scoping keeps one per component.
    Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> transformers = new LinkedHashSet<>();
    transformers.add(new RemoveInvalidCardTransformer<>());
    return transformers;
  }
}
