/*
 * Supplies, on request, the set of observable transformers that the vertical module builds for
 * load-more responses of cards. The instance method get and the static helpers form one chain: get
 * passes the stored module to provideInstance, which calls proxyProvideLoadMoreUseCaseTransformer,
 * which asks the module for the set and rejects a null result.
 */
package com.wellatro.news.ui.newslist.newstructure.vertical.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

public final class VerticalTransformerModule_ProvideLoadMoreUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> {
  /**
   * The factory keeps no cached set, so get calls this module's provideLoadMoreUseCaseTransformer
   * again each time.
   */
  private final VerticalTransformerModule module;

  public VerticalTransformerModule_ProvideLoadMoreUseCaseTransformerFactory(
      VerticalTransformerModule module) {
    this.module = module;
  }

  @Override
  public Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> get() {
    return provideInstance(module);
  }

  public static Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> provideInstance(
      VerticalTransformerModule module) {
    return proxyProvideLoadMoreUseCaseTransformer(module);
  }

  public static VerticalTransformerModule_ProvideLoadMoreUseCaseTransformerFactory create(
      VerticalTransformerModule module) {
    return new VerticalTransformerModule_ProvideLoadMoreUseCaseTransformerFactory(module);
  }

  public static Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> proxyProvideLoadMoreUseCaseTransformer(
      VerticalTransformerModule instance) {
    // If the module returns a null set, checkNotNull throws a NullPointerException with this
    // message, so the caller never receives null.
    return Preconditions.checkNotNull(instance.provideLoadMoreUseCaseTransformer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
