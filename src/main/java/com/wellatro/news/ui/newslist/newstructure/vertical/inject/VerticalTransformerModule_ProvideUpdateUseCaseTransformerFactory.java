/*
 * Supplies the set of observable transformers for update responses of cards, taken from the
 * vertical module. get goes through provideInstance to proxyProvideUpdateUseCaseTransformer, which
 * calls the module's provideUpdateUseCaseTransformer and refuses a null set. No dependency besides
 * the module is involved.
 */
package com.wellatro.news.ui.newslist.newstructure.vertical.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

public final class VerticalTransformerModule_ProvideUpdateUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> {
  /**
   * No result is cached here, so each get asks the module for its set again.
   */
  private final VerticalTransformerModule module;

  public VerticalTransformerModule_ProvideUpdateUseCaseTransformerFactory(
      VerticalTransformerModule module) {
    this.module = module;
  }

  @Override
  public Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> get() {
    return provideInstance(module);
  }

  public static Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> provideInstance(
      VerticalTransformerModule module) {
    return proxyProvideUpdateUseCaseTransformer(module);
  }

  public static VerticalTransformerModule_ProvideUpdateUseCaseTransformerFactory create(
      VerticalTransformerModule module) {
    return new VerticalTransformerModule_ProvideUpdateUseCaseTransformerFactory(module);
  }

  public static Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> proxyProvideUpdateUseCaseTransformer(
      VerticalTransformerModule instance) {
    // checkNotNull throws a NullPointerException with the given message when the module returns
    // null.
    return Preconditions.checkNotNull(instance.provideUpdateUseCaseTransformer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
