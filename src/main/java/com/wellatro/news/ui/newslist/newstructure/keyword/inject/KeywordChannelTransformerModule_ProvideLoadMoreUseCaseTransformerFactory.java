/*
 * Supplies the load-more transformer set. It reads a KeywordData from its provider and passes it
 * to KeywordChannelTransformerModule.provideLoadMoreUseCaseTransformer. Construction stores only
 * the module and the provider, and the KeywordData is fetched on every get call. create and the
 * static provideInstance path let the same value be built without holding a factory.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.inject;

import com.wellatro.news.ui.newslist.newstructure.keyword.domain.KeywordResponse;
import com.wellatro.news.ui.newslist.newstructure.keyword.presentation.KeywordData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class KeywordChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<KeywordResponse, KeywordResponse>>> {
  private final KeywordChannelTransformerModule module;

  /**
   * Held as a Provider so that KeywordData is resolved when get runs rather than when the factory
   * is created.
   */
  private final Provider<KeywordData> keywordDataProvider;

  public KeywordChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory(
      KeywordChannelTransformerModule module, Provider<KeywordData> keywordDataProvider) {
    this.module = module;
    this.keywordDataProvider = keywordDataProvider;
  }

  @Override
  public Set<ObservableTransformer<KeywordResponse, KeywordResponse>> get() {
    return provideInstance(module, keywordDataProvider);
  }

  public static Set<ObservableTransformer<KeywordResponse, KeywordResponse>> provideInstance(
      KeywordChannelTransformerModule module, Provider<KeywordData> keywordDataProvider) {
    // keywordDataProvider.get runs first, and the module method receives its result.
    return proxyProvideLoadMoreUseCaseTransformer(module, keywordDataProvider.get());
  }

  public static KeywordChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory create(
      KeywordChannelTransformerModule module, Provider<KeywordData> keywordDataProvider) {
    return new KeywordChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory(module, keywordDataProvider);
  }

  public static Set<ObservableTransformer<KeywordResponse, KeywordResponse>> proxyProvideLoadMoreUseCaseTransformer(
      KeywordChannelTransformerModule instance, KeywordData keywordData) {
    // Rejects a null set from the module method with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideLoadMoreUseCaseTransformer(keywordData), "Cannot return null from a non-@Nullable @Provides method");
  }
}
