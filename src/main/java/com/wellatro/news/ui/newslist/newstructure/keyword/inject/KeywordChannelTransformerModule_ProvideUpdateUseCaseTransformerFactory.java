/*
 * Supplies the UpdateResponse<Card> transformer set by calling
 * KeywordChannelTransformerModule.provideUpdateUseCaseTransformer on the module given at
 * construction. Unlike the refresh and load-more factories it holds no Provider, because that
 * module method takes no parameters. Each get goes through provideInstance and
 * proxyProvideUpdateUseCaseTransformer and asks the module for a new set.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

public final class KeywordChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> {
  /**
   * The only state: the module instance whose method builds the set.
   */
  private final KeywordChannelTransformerModule module;

  public KeywordChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory(
      KeywordChannelTransformerModule module) {
    this.module = module;
  }

  @Override
  public Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> get() {
    return provideInstance(module);
  }

  public static Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> provideInstance(
      KeywordChannelTransformerModule module) {
    return proxyProvideUpdateUseCaseTransformer(module);
  }

  public static KeywordChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory create(
      KeywordChannelTransformerModule module) {
    return new KeywordChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory(module);
  }

  public static Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> proxyProvideUpdateUseCaseTransformer(
      KeywordChannelTransformerModule instance) {
    // A null return is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideUpdateUseCaseTransformer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
