/*
 * Supplies the stock channel's sets of RxJava transformers, one for each use case, and each set is
 * cached once per @RefreshScope. The get-list, update and read-cache sets start empty, so this
 * module adds no transformers to those use cases. The refresh and load-more sets each hold an
 * exception-tips transformer followed by a success-tips transformer built from the channel's
 * sourceType.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.stock;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.ChannelRefreshSuccessTipsTransformer;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.GenericRefreshExceptionTipsTransformer;
import com.wellatro.thor.annotation.GetListUseCaseTransformers;
import com.wellatro.thor.annotation.LoadMoreUseCaseTransformers;
import com.wellatro.thor.annotation.ReadCacheUseCaseTransformers;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.RefreshUseCaseTransformers;
import com.wellatro.thor.annotation.UpdateUseCaseTransformers;
import com.wellatro.thor.domain.bean.ReadCacheResponse;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.Module;
import dagger.Provides;

import io.reactivex.ObservableTransformer;

import java.util.LinkedHashSet;
import java.util.Set;

@Module
public class StockChannelTransformerModule {
  /**
   * Returns an empty LinkedHashSet rather than nothing, so the qualified Set binding still exists
   * for whatever injects it.
   */
  @Provides
  @RefreshScope
  @GetListUseCaseTransformers
  public Set<ObservableTransformer<ChannelResponse, ChannelResponse>> provideGetListUseCaseTransformer() {
    return new LinkedHashSet<>();
  }

  /**
   * Returns an empty set so the update use case still has a binding, with no transformers from
   * this module.
   */
  @Provides
  @RefreshScope
  @UpdateUseCaseTransformers
  public Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> provideUpdateUseCaseTransformer() {
    return new LinkedHashSet<>();
  }

  @Provides
  @RefreshScope
  @ReadCacheUseCaseTransformers
  public Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> provideReadCacheUseCaseTransformer() {
    return new LinkedHashSet<>();
  }

  @Provides
  @RefreshScope
  @RefreshUseCaseTransformers
  public Set<ObservableTransformer<ChannelResponse, ChannelResponse>> provideRefreshUseCaseTransformer(
      ChannelData channelData) {
      Set<ObservableTransformer<ChannelResponse, ChannelResponse>> refreshUseCaseTransformers =
              new LinkedHashSet<>();
      // LinkedHashSet keeps insertion order. If the consumer applies the set by iterating it, the
      // exception transformer runs before the success one.
      refreshUseCaseTransformers.add(new GenericRefreshExceptionTipsTransformer<>());
      // sourceType is read once, when the set is built within the scope, so later changes to
      // ChannelData are not seen by this transformer.
      refreshUseCaseTransformers.add(new ChannelRefreshSuccessTipsTransformer<>(channelData.sourceType));
      return refreshUseCaseTransformers;
  }

  @Provides
  @RefreshScope
  @LoadMoreUseCaseTransformers
  public Set<ObservableTransformer<ChannelResponse, ChannelResponse>> provideLoadMoreUseCaseTransformer(
          ChannelData channelData) {
      Set<ObservableTransformer<ChannelResponse, ChannelResponse>> loadMoreUseCaseTransformers =
              new LinkedHashSet<>();
      // Load more uses the same two transformer types as refresh but builds new instances, so the
      // two sets share no objects.
      loadMoreUseCaseTransformers.add(new GenericRefreshExceptionTipsTransformer<>());
      loadMoreUseCaseTransformers.add(new ChannelRefreshSuccessTipsTransformer<>(channelData.sourceType));
      return loadMoreUseCaseTransformers;
  }
}
