/*
 * Supplies the refresh transformer set. It takes a KeywordData from its provider and hands it to
 * KeywordChannelTransformerModule.provideRefreshUseCaseTransformer, where sourceType picks the tip
 * transformers. Only the module and the provider are stored, and the KeywordData is looked up
 * again on every get. The static provideInstance and proxy methods repeat the same path for
 * callers without an instance.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.inject;

import com.wellatro.news.ui.newslist.newstructure.keyword.domain.KeywordResponse;
import com.wellatro.news.ui.newslist.newstructure.keyword.presentation.KeywordData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class KeywordChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<KeywordResponse, KeywordResponse>>> {
  private final KeywordChannelTransformerModule module;

  /**
   * A Provider rather than a KeywordData, so the data is read each time a set is built, not fixed
   * at construction.
   */
  private final Provider<KeywordData> keywordDataProvider;

  public KeywordChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory(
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
    // The KeywordData is resolved here and passed straight to the module method along with the
    // module.
    return proxyProvideRefreshUseCaseTransformer(module, keywordDataProvider.get());
  }

  public static KeywordChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory create(
      KeywordChannelTransformerModule module, Provider<KeywordData> keywordDataProvider) {
    return new KeywordChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory(module, keywordDataProvider);
  }

  public static Set<ObservableTransformer<KeywordResponse, KeywordResponse>> proxyProvideRefreshUseCaseTransformer(
      KeywordChannelTransformerModule instance, KeywordData keywordData) {
    // A null set from provideRefreshUseCaseTransformer becomes a NullPointerException with this
    // message instead of being injected.
    return Preconditions.checkNotNull(instance.provideRefreshUseCaseTransformer(keywordData), "Cannot return null from a non-@Nullable @Provides method");
  }
}
