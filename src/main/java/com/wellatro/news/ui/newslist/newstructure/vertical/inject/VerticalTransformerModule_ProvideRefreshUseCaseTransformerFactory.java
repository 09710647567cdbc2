/*
 * Supplies the set of observable transformers for refresh responses of cards, built by the
 * vertical module from a VerticalData value. get hands the module and the data provider to
 * provideInstance. provideInstance resolves the VerticalData and passes it to
 * proxyProvideRefreshUseCaseTransformer, which calls the module and rejects a null set. Unlike the
 * load-more and update factories, this one needs a dependency besides the module.
 */
package com.wellatro.news.ui.newslist.newstructure.vertical.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.vertical.presentation.VerticalData;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class VerticalTransformerModule_ProvideRefreshUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> {
  private final VerticalTransformerModule module;

  /**
   * Queried once per get, so each produced set is built from the VerticalData the provider returns
   * at that moment.
   */
  private final Provider<VerticalData> dataProvider;

  public VerticalTransformerModule_ProvideRefreshUseCaseTransformerFactory(
      VerticalTransformerModule module, Provider<VerticalData> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  @Override
  public Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> get() {
    return provideInstance(module, dataProvider);
  }

  public static Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> provideInstance(
      VerticalTransformerModule module, Provider<VerticalData> dataProvider) {
    return proxyProvideRefreshUseCaseTransformer(module, dataProvider.get());
  }

  public static VerticalTransformerModule_ProvideRefreshUseCaseTransformerFactory create(
      VerticalTransformerModule module, Provider<VerticalData> dataProvider) {
    return new VerticalTransformerModule_ProvideRefreshUseCaseTransformerFactory(module, dataProvider);
  }

  public static Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> proxyProvideRefreshUseCaseTransformer(
      VerticalTransformerModule instance, VerticalData data) {
    // If provideRefreshUseCaseTransformer returns null, checkNotNull turns it into a
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideRefreshUseCaseTransformer(data), "Cannot return null from a non-@Nullable @Provides method");
  }
}
