/*
 * A factory for the read-cache transformer set, keyed to ReadCacheResponse<Card>. get goes through
 * provideInstance to proxyProvideReadCacheUseCaseTransformer, which asks
 * PushHistoryTransformerModule for a new set on every call. The static create and proxy entry
 * points let a component use the module method directly, or build this factory around a module
 * instance it already holds.
 */
package com.wellatro.news.ui.newslist.newstructure.pushhistory.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.ReadCacheResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

public final class PushHistoryTransformerModule_ProvideReadCacheUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> {
  private final PushHistoryTransformerModule module;

  public PushHistoryTransformerModule_ProvideReadCacheUseCaseTransformerFactory(PushHistoryTransformerModule module) {
    this.module = module;
  }

  @Override
  public Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> get() {
    return provideInstance(module);
  }

  public static Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> provideInstance(PushHistoryTransformerModule module) {
    return proxyProvideReadCacheUseCaseTransformer(module);
  }

  public static PushHistoryTransformerModule_ProvideReadCacheUseCaseTransformerFactory create(PushHistoryTransformerModule module) {
    return new PushHistoryTransformerModule_ProvideReadCacheUseCaseTransformerFactory(module);
  }

  public static Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> proxyProvideReadCacheUseCaseTransformer(PushHistoryTransformerModule instance) {
    // A null return from provideReadCacheUseCaseTransformer throws a NullPointerException carrying
    // this message, so consumers of the set never see null. A non-null empty set would still pass
    // the check.
    return Preconditions.checkNotNull(instance.provideReadCacheUseCaseTransformer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
