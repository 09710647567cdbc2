/*
 * Dagger factory for the @RefreshUseCaseTransformers set from MiguTvChannelListTransformerModule.
 * get leads through provideInstance to proxyProvideRefreshUseCaseTransformer, which calls the
 * module method and rejects null. Each module call builds a new LinkedHashSet holding one
 * GenericRefreshExceptionTipsTransformer, so calling this factory directly twice yields two
 * distinct sets and two transformer objects unless @RefreshScope caching sits in front.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.inject;

import com.wellatro.news.ui.newslist.newstructure.migutv.navi.domain.MiguChannelRefreshResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

public final class MiguTvChannelListTransformerModule_ProvideRefreshUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>>> {
  private final MiguTvChannelListTransformerModule module;

  public MiguTvChannelListTransformerModule_ProvideRefreshUseCaseTransformerFactory(MiguTvChannelListTransformerModule module) {
    this.module = module;
  }

  @Override
  public Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>> get() {
    return provideInstance(module);
  }

  public static Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>> provideInstance(
      MiguTvChannelListTransformerModule module) {
    return proxyProvideRefreshUseCaseTransformer(module);
  }

  public static MiguTvChannelListTransformerModule_ProvideRefreshUseCaseTransformerFactory create(
      MiguTvChannelListTransformerModule module) {
    return new MiguTvChannelListTransformerModule_ProvideRefreshUseCaseTransformerFactory(module);
  }

  public static Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>> proxyProvideRefreshUseCaseTransformer(
      MiguTvChannelListTransformerModule instance) {
    // The null check guards injected consumers; the module method shown always returns a non-null
    // set with one element.
    return Preconditions.checkNotNull(instance.provideRefreshUseCaseTransformer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
