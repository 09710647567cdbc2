/*
 * Supplies the update transformer set, whose elements work on UpdateResponse<Card> rather than
 * PushNewsListResponse. get() reads RefreshData from its provider, passes it to
 * PushNewsListTransformerModule.provideUpdateUseCaseTransformer, and rejects a null result. The
 * static methods let a caller build the set from a module and a provider, or from a module and a
 * plain RefreshData, without creating a factory. Nothing is cached in this class.
 */
package com.wellatro.news.ui.newslist.newstructure.pushnews.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class PushNewsListTransformerModule_ProvideUpdateUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> {
  private final PushNewsListTransformerModule module;

  /**
   * Held as a Provider so RefreshData is resolved only when get() runs, not when the factory is
   * built.
   */
  private final Provider<RefreshData> refreshDataProvider;

  public PushNewsListTransformerModule_ProvideUpdateUseCaseTransformerFactory(PushNewsListTransformerModule module, Provider<RefreshData> refreshDataProvider) {
    this.module = module;
    this.refreshDataProvider = refreshDataProvider;
  }

  @Override
  public Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> get() {
    return provideInstance(module, refreshDataProvider);
  }

  public static Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> provideInstance(PushNewsListTransformerModule module, Provider<RefreshData> refreshDataProvider) {
    // Calls the provider once per call, so each get() works with the RefreshData the provider
    // returns at that moment.
    return proxyProvideUpdateUseCaseTransformer(module, refreshDataProvider.get());
  }

  public static PushNewsListTransformerModule_ProvideUpdateUseCaseTransformerFactory create(PushNewsListTransformerModule module, Provider<RefreshData> refreshDataProvider) {
    return new PushNewsListTransformerModule_ProvideUpdateUseCaseTransformerFactory(module, refreshDataProvider);
  }

  public static Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> proxyProvideUpdateUseCaseTransformer(PushNewsListTransformerModule instance, RefreshData refreshData) {
    // Throws NullPointerException if the module returns null, because the module method is not
    // marked @Nullable.
    return Preconditions.checkNotNull(instance.provideUpdateUseCaseTransformer(refreshData), "Cannot return null from a non-@Nullable @Provides method");
  }
}
