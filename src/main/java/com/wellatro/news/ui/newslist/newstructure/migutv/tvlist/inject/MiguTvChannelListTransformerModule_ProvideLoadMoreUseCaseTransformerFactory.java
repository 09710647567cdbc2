/*
 * Dagger factory for the @LoadMoreUseCaseTransformers set from MiguTvChannelListTransformerModule.
 * get calls provideInstance, which calls proxyProvideLoadMoreUseCaseTransformer, which calls the
 * module method and checks the result for null. The module returns a new empty LinkedHashSet on
 * every call. Reuse of one set across requests comes from the @RefreshScope caching around this
 * factory, not from the factory.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.inject;

import com.wellatro.news.ui.newslist.newstructure.migutv.navi.domain.MiguChannelRefreshResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

public final class MiguTvChannelListTransformerModule_ProvideLoadMoreUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>>> {
  private final MiguTvChannelListTransformerModule module;

  public MiguTvChannelListTransformerModule_ProvideLoadMoreUseCaseTransformerFactory(MiguTvChannelListTransformerModule module) {
    this.module = module;
  }

  @Override
  public Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>> get() {
    return provideInstance(module);
  }

  public static Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>> provideInstance(
      MiguTvChannelListTransformerModule module) {
    return proxyProvideLoadMoreUseCaseTransformer(module);
  }

  public static MiguTvChannelListTransformerModule_ProvideLoadMoreUseCaseTransformerFactory create(
      MiguTvChannelListTransformerModule module) {
    return new MiguTvChannelListTransformerModule_ProvideLoadMoreUseCaseTransformerFactory(module);
  }

  public static Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>> proxyProvideLoadMoreUseCaseTransformer(
      MiguTvChannelListTransformerModule instance) {
    // Throws a NullPointerException with this message when the module returns null; an empty set
    // is accepted.
    return Preconditions.checkNotNull(instance.provideLoadMoreUseCaseTransformer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
