/*
 * Dagger factory for the @GetListUseCaseTransformers set declared in
 * MiguTvChannelListTransformerModule. get goes through provideInstance to
 * proxyProvideGetListUseCaseTransformer, which calls the module's provider method and rejects a
 * null result. The module method builds a new empty LinkedHashSet on each call. Whether callers
 * share one set depends on the @RefreshScope caching around this factory, not on the factory
 * itself.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.inject;

import com.wellatro.news.ui.newslist.newstructure.migutv.navi.domain.MiguChannelRefreshResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

public final class MiguTvChannelListTransformerModule_ProvideGetListUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>>> {
  private final MiguTvChannelListTransformerModule module;

  public MiguTvChannelListTransformerModule_ProvideGetListUseCaseTransformerFactory(MiguTvChannelListTransformerModule module) {
    this.module = module;
  }

  @Override
  public Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>> get() {
    return provideInstance(module);
  }

  public static Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>> provideInstance(
      MiguTvChannelListTransformerModule module) {
    return proxyProvideGetListUseCaseTransformer(module);
  }

  public static MiguTvChannelListTransformerModule_ProvideGetListUseCaseTransformerFactory create(
      MiguTvChannelListTransformerModule module) {
    return new MiguTvChannelListTransformerModule_ProvideGetListUseCaseTransformerFactory(module);
  }

  public static Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>> proxyProvideGetListUseCaseTransformer(
      MiguTvChannelListTransformerModule instance) {
    // Throws a NullPointerException with this message if the module method returns null; an empty
    // set passes the check.
    return Preconditions.checkNotNull(instance.provideGetListUseCaseTransformer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
